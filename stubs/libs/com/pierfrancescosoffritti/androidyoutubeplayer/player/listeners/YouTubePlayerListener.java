package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

/**
 * Stand-in for android-youtube-player's YouTubePlayerListener: told when the player is ready to take videos.
 */
public interface YouTubePlayerListener {

    void onReady();
}
