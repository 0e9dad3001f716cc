// Stand-in for the unserved android-youtube-player library (old "player" package): only the members StellarYouTubeActivity calls; no video is rendered.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleObserver;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerListener;

import java.util.HashSet;
import java.util.Set;

/**
 * An empty view: initialize hands the listener, once the view is in its window and the player's
 * page has loaded, a player that keeps its listeners, tells them it is ready on the turn after, and tells
 * them the id of each video it is asked to load; full screen is a flag whose changes reach the
 * listeners.
 */
public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {

    private final Set<YouTubePlayerFullScreenListener> fullScreenListeners = new HashSet<>();
    private boolean fullScreen;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        final Set<YouTubePlayerListener> listeners = new HashSet<>();
        final YouTubePlayer player = new YouTubePlayer() {
            @Override
            public void loadVideo(String videoId, float startSeconds) {
                for (YouTubePlayerListener listener : listeners) {
                    listener.onVideoId(videoId);
                }
            }

            @Override
            public boolean addListener(YouTubePlayerListener listener) {
                return listeners.add(listener);
            }
        };
        post(() -> {
            initListener.onInitSuccess(player);
            post(() -> {
                for (YouTubePlayerListener listener : new HashSet<>(listeners)) {
                    listener.onReady();
                }
            });
        });
    }

    public boolean addFullScreenListener(YouTubePlayerFullScreenListener listener) {
        return fullScreenListeners.add(listener);
    }

    public void enterFullScreen() {
        if (fullScreen) return;
        fullScreen = true;
        for (YouTubePlayerFullScreenListener listener : fullScreenListeners) {
            listener.onYouTubePlayerEnterFullScreen();
        }
    }

    public void exitFullScreen() {
        if (!fullScreen) return;
        fullScreen = false;
        for (YouTubePlayerFullScreenListener listener : fullScreenListeners) {
            listener.onYouTubePlayerExitFullScreen();
        }
    }

    public void release() {
        fullScreenListeners.clear();
    }
}
