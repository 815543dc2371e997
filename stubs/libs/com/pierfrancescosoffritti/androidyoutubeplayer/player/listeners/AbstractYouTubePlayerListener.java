package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

/**
 * Stand-in for android-youtube-player's AbstractYouTubePlayerListener: a listener that ignores what its
 * subclass does not override.
 */
public abstract class AbstractYouTubePlayerListener implements YouTubePlayerListener {

    @Override
    public void onReady() {
    }
}
