// Stand-in for the unserved android-youtube-player library (old "player" package): only the members StellarYouTubeActivity calls; no video is rendered.
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

import androidx.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;

public interface YouTubePlayerListener {
    void onReady();

    void onStateChange(@NonNull PlayerConstants.PlayerState state);

    void onPlaybackQualityChange(@NonNull PlayerConstants.PlaybackQuality playbackQuality);

    void onPlaybackRateChange(@NonNull PlayerConstants.PlaybackRate playbackRate);

    void onError(@NonNull PlayerConstants.PlayerError error);

    void onCurrentSecond(float second);

    void onVideoDuration(float duration);

    void onVideoLoadedFraction(float loadedFraction);

    void onApiChange();

    void onVideoId(@NonNull String videoId);
}
