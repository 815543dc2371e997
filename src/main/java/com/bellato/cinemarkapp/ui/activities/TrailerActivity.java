/*
 * Plays a YouTube trailer whose address comes under URL_VIDEO. The video id comes from
 * Util.extractYTId, with Util.extractYoutubeId tried only if the first returns null. An exception
 * from the second parser is printed and treated as no id, which closes the screen. Once the player
 * is ready, the video is cued at 0 seconds and started.
 */
package com.bellato.cinemarkapp.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.util.Util;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;

/**
 * Plays the trailer whose YouTube address comes under URL_VIDEO, full screen.
 */
public class TrailerActivity extends AppCompatActivity {

    public static final String URL_VIDEO = "com.android.cmkpe.URL_VIDEO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trailer);

        String url = getIntent().getStringExtra(URL_VIDEO);
        String trailerId = Util.extractYTId(url);
        if (trailerId == null) {
            try {
                trailerId = Util.extractYoutubeId(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An address with no video id leaves nothing to play.
        if (trailerId == null) {
            finish();
            return;
        }

        final String videoId = trailerId;
        YouTubePlayerView playerView = findViewById(R.id.player);
        // As a lifecycle observer, the player view receives the activity's lifecycle events
        // without extra calls from this class.
        getLifecycle().addObserver(playerView);
        playerView.initialize(youTubePlayer -> youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady() {
                // cueVideo only loads the video at the given start second, so play() is what
                // starts playback.
                youTubePlayer.cueVideo(videoId, 0);
                youTubePlayer.play();
            }
        }), true);
    }
}
