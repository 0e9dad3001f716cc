// Stand-in for the unserved android-youtube-player library (old "player" package): only the members StellarYouTubeActivity calls; no video is rendered.
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

import androidx.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;

public abstract class AbstractYouTubePlayerListener implements YouTubePlayerListener {
    @Override public void onReady() { }
    @Override public void onStateChange(@NonNull PlayerConstants.PlayerState state) { }
    @Override public void onPlaybackQualityChange(@NonNull PlayerConstants.PlaybackQuality playbackQuality) { }
    @Override public void onPlaybackRateChange(@NonNull PlayerConstants.PlaybackRate playbackRate) { }
    @Override public void onError(@NonNull PlayerConstants.PlayerError error) { }
    @Override public void onCurrentSecond(float second) { }
    @Override public void onVideoDuration(float duration) { }
    @Override public void onVideoLoadedFraction(float loadedFraction) { }
    @Override public void onApiChange() { }
    @Override public void onVideoId(@NonNull String videoId) { }
}
