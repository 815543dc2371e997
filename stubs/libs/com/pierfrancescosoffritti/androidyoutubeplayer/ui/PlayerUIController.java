package com.pierfrancescosoffritti.androidyoutubeplayer.ui;

/**
 * Stand-in for android-youtube-player's PlayerUIController: the player's controls over the video.
 */
public interface PlayerUIController {

    void showFullscreenButton(boolean show);
}
