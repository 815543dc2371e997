package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerListener;

/**
 * Stand-in for android-youtube-player's YouTubePlayer (the served versions have another package and API):
 * the player that YouTubePlayerView hands over once it is initialized.
 */
public interface YouTubePlayer {

    boolean addListener(YouTubePlayerListener listener);

    /** Loads the video without playing it, to start at startSeconds. */
    void cueVideo(String videoId, float startSeconds);

    void play();

    void pause();
}
