/*
 * Plays the single YouTube video whose id comes from the launching intent, in a player view tied
 * to the activity lifecycle. When the player is ready it loads the video at a stored start
 * position, and a listener records the current second as playback runs. Full-screen changes flip
 * mIsFullScreen and can request a fixed orientation. The flag and the playback position are saved
 * with the instance state and read back on restore, so a recreated activity resumes at the same
 * second and applies the same full-screen state once the player reports success. Back and the
 * toolbar's up button leave full screen first and only then close the activity.
 */
package com.prinevel.uikit.helper.video;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerListener;
import com.prinevel.corekit.sdk.analytics.StellarAnalyticsManager;
import com.prinevel.uikit.R;

public class StellarYouTubeActivity extends AppCompatActivity implements YouTubePlayerInitListener, StellarAnalyticsManager.AnalyticsScreen {

    public static final String EXTRA_VIDEO_ID = "video_id";

    private static final int RECOVERY_DIALOG_REQUEST = 1;

    /**
     * The saved-state key still reads "youtube_orientation", but it stores whether the player was
     * full screen, not the screen orientation.
     */
    private final String YOUTUBE_FULL_SCREEN = "youtube_orientation";
    private final String YOUTUBE_TIMESTAMP = "youtube_timestamp";
    private YouTubePlayer mYouTubePlayer;
    private boolean mIsFullScreen;
    /**
     * Playback position in seconds, kept current by onCurrentSecond and used as the start offset
     * when the video loads; it stays 0 on a fresh launch, so playback starts from the beginning.
     */
    private float mYoutubeTimeStamp;

    private String mVideoId;

    protected YouTubePlayerView mYoutubePlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stellar_activity_youtube);
        mVideoId = getIntent().getStringExtra(EXTRA_VIDEO_ID);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mYoutubePlayerView = findViewById(R.id.youtube_player_view);
        // Registering the view as a lifecycle observer lets it follow the activity's lifecycle
        // events.
        getLifecycle().addObserver(mYoutubePlayerView);
        // Passes this activity as the init listener, so onInitSuccess runs once the player is
        // available; the player is not usable before then.
        mYoutubePlayerView.initialize(this, true);
    }

    @Override
    public void onInitSuccess(final YouTubePlayer youTubePlayer) {
        mYouTubePlayer = youTubePlayer;
        // Loading waits for onReady, and uses the saved position; for example, after rotation at
        // 42.5 seconds, the video resumes at 42.5.
        mYouTubePlayer.addListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady() {
                mYouTubePlayer.loadVideo(mVideoId, mYoutubeTimeStamp);
            }
        });

        // Of all these callbacks, only onCurrentSecond has a body; it keeps the position that
        // onSaveInstanceState stores.
        mYouTubePlayer.addListener(new YouTubePlayerListener() {
            @Override
            public void onReady() {
            }

            @Override
            public void onStateChange(@NonNull PlayerConstants.PlayerState state) {
            }

            @Override
            public void onPlaybackQualityChange(@NonNull PlayerConstants.PlaybackQuality playbackQuality) {
            }

            @Override
            public void onPlaybackRateChange(@NonNull PlayerConstants.PlaybackRate playbackRate) {
            }

            @Override
            public void onError(@NonNull PlayerConstants.PlayerError error) {
            }

            @Override
            public void onCurrentSecond(float v) {
                mYoutubeTimeStamp = v;
            }

            @Override
            public void onVideoDuration(float v) {

            }

            @Override
            public void onVideoLoadedFraction(float v) {

            }

            @Override
            public void onApiChange() {

            }

            @Override
            public void onVideoId(@NonNull String s) {

            }
        });

        // Orientation is read once, when the player initialises, so both full-screen callbacks
        // compare against this snapshot and not against the current orientation.
        final int orientation = getResources().getConfiguration().orientation;
        mYoutubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                //lock orientation
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                mIsFullScreen = true;
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                // Only a session that started in landscape requests portrait when leaving full
                // screen.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                mIsFullScreen = false;
            }
        });

        // Applies whatever mIsFullScreen holds at this point, which is true when a restored state
        // recorded full screen.
        if (mIsFullScreen) {
            mYoutubePlayerView.enterFullScreen();
        } else {
            mYoutubePlayerView.exitFullScreen();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow goes through onBackPressed, so it also leaves full screen before closing.
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // While full screen, back only exits full screen; a second press finishes the activity.
        if (mIsFullScreen) {
            mYoutubePlayerView.exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getScreenName() {
        return R.string.screen_youtube_content;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player's resources; the null check covers an activity destroyed before the
        // view was found.
        if (mYoutubePlayerView != null) {
            mYoutubePlayerView.release();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is stored under the "youtube_orientation" key, so the same constant must be
        // used when reading it back.
        outState.putBoolean(YOUTUBE_FULL_SCREEN, mIsFullScreen);
        outState.putFloat(YOUTUBE_TIMESTAMP, mYoutubeTimeStamp);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Keys missing from the bundle read back as false and 0, which means not full screen and a
        // start from the beginning.
        if (savedInstanceState != null) {
            mIsFullScreen = savedInstanceState.getBoolean(YOUTUBE_FULL_SCREEN);
            mYoutubeTimeStamp = savedInstanceState.getFloat(YOUTUBE_TIMESTAMP);
        }
    }
}
