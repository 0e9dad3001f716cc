package dk.sg.cp

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import dk.sg.cp.features.common.ui.SplashActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * The start command (run.sh): starts the backend stand-ins, launches the app's launcher activity
 * as a user does (optionally with a deep link), lets it run, then prints the activity and
 * fragments on screen and saves a PNG of the screen, dialogs and sheets included.
 * Settings: start.uri (deep link), start.seconds (how long it runs, default 20), start.png,
 * start.consent (the privacy popup a new user gets is accepted unless "no");
 * the result also goes to target/start-result.txt.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    @Test
    fun start() {
        LocalBackends.start()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setComponent(ComponentName(app, SplashActivity::class.java))
        System.getProperty("start.uri")?.takeIf { it.isNotBlank() }?.let {
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(it)
        }
        val host = ProgramHost()
        host.launch(intent)
        // A new user answers the privacy popup first.
        if (System.getProperty("start.consent") != "no") host.acceptConsents(5_000)
        host.run((System.getProperty("start.seconds")?.toLongOrNull() ?: 20L) * 1000)
        val png = host.screenshot(File(System.getProperty("start.png") ?: "target/screen.png"))
        val result = "ACTIVITY: " + host.current.javaClass.name + "\n" +
            "FRAGMENTS: " + host.fragments().joinToString(", ").ifEmpty { "(none)" } + "\n" +
            "SCREENSHOT: " + png.path + "\n"
        print(result)
        File("target/start-result.txt").writeText(result)
        host.close()
    }
}
