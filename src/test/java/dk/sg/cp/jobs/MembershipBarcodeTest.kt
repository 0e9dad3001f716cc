package dk.sg.cp.jobs

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import dk.sg.cp.AppSettings
import dk.sg.cp.ProgramTest
import dk.sg.cp.R
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.common.ui.SplashActivity
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * The membership barcode: a signed-in member opens the membership card from More; a scanner reads
 * the member number off the screen. The screen is drawn as on a device (native graphics), so this
 * job has a class of its own: the other job tests keep the plain graphics in which their photos
 * decode.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MembershipBarcodeTest : ProgramTest() {
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    private fun find(text: String): View? = host.current.window.decorView.withText(text)

    @Test
    @Config(qualifiers = "xxhdpi") // a phone's screen: its pixels are as fine as a scanner reads them on one
    fun membershipBarcodeOnTheScreenReadsAsTheMemberNumber() {
        AppSettings.shouldCheckForCookieConsent = false
        signIn()
        host.launch(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setComponent(ComponentName(RuntimeEnvironment.getApplication(), SplashActivity::class.java)))
        assertTrue(host.runUntil(20_000) { host.current is MainActivity && host.current.findViewById<View>(R.id.userAccount)?.isShown == true })
        host.run(1_000)
        host.tap(host.current.findViewById(R.id.userAccount))
        assertTrue(host.runUntil(10_000) { find("Medlemskort") != null })
        var row = find("Medlemskort")!!
        while (row.parent !is RecyclerView) row = row.parent as View
        host.tap(row)
        assertTrue(host.runUntil(10_000) { find("2200001000001") != null })
        // A scanner at the till reads the code off the phone's screen.
        val screen = ImageIO.read(host.screenshot(File.createTempFile("membership-barcode", ".png").apply { deleteOnExit() }))
        val pixels = screen.getRGB(0, 0, screen.width, screen.height, null, 0, screen.width)
        val code = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(screen.width, screen.height, pixels)))
        assertEquals("2200001000001", MultiFormatReader().decode(code, mapOf(DecodeHintType.TRY_HARDER to true)).text)
    }
}
