package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.ui.PlayerUIController;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for android-youtube-player's YouTubePlayerView (the served versions have another package and
 * API; the real one plays YouTube in a web view, which cannot run here): a black frame whose player is ready
 * as soon as it is made, keeps the cued video and its playing state, and pauses when its lifecycle owner
 * stops. Nothing is played.
 */
public class YouTubePlayerView extends FrameLayout implements LifecycleEventObserver {

    private final Player player = new Player();
    private boolean fullscreenButtonShown = true;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public PlayerUIController getPlayerUIController() {
        return show -> fullscreenButtonShown = show;
    }

    /** Hands the player to initListener; the player then tells its listeners it is ready. */
    public void initialize(YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        initListener.onInitSuccess(player);
        player.ready = true;
        for (YouTubePlayerListener listener : new ArrayList<>(player.listeners)) listener.onReady();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_STOP) player.pause();
        if (event == Lifecycle.Event.ON_DESTROY) player.listeners.clear();
    }

    private static class Player implements YouTubePlayer {
        final List<YouTubePlayerListener> listeners = new ArrayList<>();
        boolean ready;
        String videoId;
        float startSeconds;
        boolean playing;

        @Override
        public boolean addListener(YouTubePlayerListener listener) {
            if (listeners.contains(listener)) return false;
            listeners.add(listener);
            return true;
        }

        @Override
        public void cueVideo(String videoId, float startSeconds) {
            this.videoId = videoId;
            this.startSeconds = startSeconds;
            playing = false;
        }

        @Override
        public void play() {
            playing = ready && videoId != null;
        }

        @Override
        public void pause() {
            playing = false;
        }
    }
}
