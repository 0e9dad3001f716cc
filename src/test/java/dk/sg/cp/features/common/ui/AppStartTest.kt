/*
 * Starts the app from a launcher intent aimed at SplashActivity, accepts the consent prompts and
 * checks where the start leads. A new user is expected at the login screen, and a settings answer
 * with the dead switch on leads to the dead-switch activity showing its fragment.
 */
package dk.sg.cp.features.common.ui

import android.content.ComponentName
import android.content.Intent
import dk.sg.cp.LocalBackends
import dk.sg.cp.ProgramTest
import dk.sg.cp.features.deadswitch.ui.DeadSwitchActivity
import dk.sg.cp.features.deadswitch.ui.DeadSwitchFragment
import dk.sg.cp.features.login.ui.CPLoginScreen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** The app's start from the launcher. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartTest : ProgramTest() {
    private fun startFromLauncher() {
        host.launch(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(ComponentName(RuntimeEnvironment.getApplication(), SplashActivity::class.java))
        )
        host.acceptConsents(3_000)
    }

    @Test
    fun newUserReachesLoginScreen() {
        startFromLauncher()
        assertTrue(host.runUntil(20_000) { host.current is CPLoginScreen })
    }

    @Test
    fun killSwitchShowsDeadSwitchScreen() {
        // Edits the settings JSON the local backend serves before the launch, so the settings
        // fetched at start carry the flag; !! fails the test if no answer is stored.
        LocalBackends.backend.answer("api/cp/settings")!!.asJsonObject
            .getAsJsonObject("config").addProperty("isCPDeadSwitchEnabledAndroid", true)
        startFromLauncher()
        assertTrue(host.runUntil(20_000) {
            host.current is DeadSwitchActivity && DeadSwitchFragment::class.java.name in host.fragments()
        })
    }
}
