/*
 * Opens StellarYouTubeActivity with a video id extra and checks the full-screen behaviour of its
 * player view. Entering full screen should lock the screen to landscape. The first back press
 * should leave full screen, and only a second one should finish the activity. The second test
 * recreates the activity while in full screen and expects it to come back in that state.
 */
package com.prinevel.uikit.helper.video

import android.content.Intent
import android.content.pm.ActivityInfo
import androidx.appcompat.app.ActionBar
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView
import com.prinevel.uikit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The kit's video screen, started with the video id as a caller would. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StellarYouTubeActivityTest {

    private fun intent() = Intent(RuntimeEnvironment.getApplication(), StellarYouTubeActivity::class.java)
        .putExtra(StellarYouTubeActivity.EXTRA_VIDEO_ID, "dQw4w9WgXcQ")

    @Test
    fun fullScreenLocksLandscapeAndBackLeavesItBeforeClosing() {
        val activity = Robolectric.buildActivity(StellarYouTubeActivity::class.java, intent()).setup().get()
        // The up arrow is on: the DISPLAY_HOME_AS_UP bit is set in the action bar's options.
        assertTrue(activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        assertEquals(R.string.screen_youtube_content, activity.screenName)

        activity.findViewById<YouTubePlayerView>(R.id.youtube_player_view).enterFullScreen()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        // The first press only leaves full screen, so the activity stays.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun recreatedScreenComesBackInFullScreen() {
        // The controller is kept so the same activity can be recreated, as after a configuration
        // change.
        val controller = Robolectric.buildActivity(StellarYouTubeActivity::class.java, intent()).setup()
        controller.get().findViewById<YouTubePlayerView>(R.id.youtube_player_view).enterFullScreen()

        // recreate saves and restores the instance state, so full screen has to survive that round
        // trip.
        val restored = controller.recreate().get()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, restored.requestedOrientation)
        restored.onBackPressed()
        // Back leaving full screen instead of finishing shows the restored screen really was in
        // full screen.
        assertFalse(restored.isFinishing)
    }
}
