package dk.sg.cp.features.common.ui

import android.content.ComponentName
import android.content.Intent
import dk.sg.cp.LocalBackends
import dk.sg.cp.ProgramHost
import dk.sg.cp.features.login.ui.CPLoginScreen
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode

/** J1: the app's start from the launcher. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AppStartTest {
    private val host = ProgramHost()

    @Before
    fun backends() {
        LocalBackends.start()
    }

    @After
    fun tearDown() {
        host.close()
        stopKoin()
    }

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
}
