package dk.sg.cp.jobs

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import dk.sg.cp.AppSettings
import dk.sg.cp.LocalBackends
import dk.sg.cp.ProgramHost
import dk.sg.cp.R
import dk.sg.cp.features.clubs.ui.ActivateBilliesSheetFragment
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.common.ui.SplashActivity
import dk.sg.cp.features.email.ui.EmailVerificationActivity
import dk.sg.cp.features.receipts.ui.ReceiptDetailFragment
import dk.sg.cp.features.shoppinglist.ui.DeleteCardBottomSheetDialogFragment
import dk.sg.cp.features.stores.ui.CPStoresListActivity
import localserver.idp.TokenStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** J11, J13-J17: a signed-in member's stores, receipts, cards, barcode, clubs and profile from the main screen. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class Jobs10to17Test {
    private val host = ProgramHost()
    private val MEMBER = "7d4e1c2a-member-0001"

    @Before
    fun backends() {
        LocalBackends.start()
    }

    @After
    fun tearDown() {
        host.close()
        stopKoin()
    }

    /**
     * Stores the identity service's tokens as the login flow does and starts the app from the
     * launcher, for a member who answered the consent popup on an earlier start.
     */
    private fun signedInMain(): MainActivity {
        AppSettings.shouldCheckForCookieConsent = false
        val session = TokenStore.issue(TokenStore.userByEmail("anna@example.com")!!)
        AppSettings.accessToken = session.accessToken
        AppSettings.refreshToken = session.refreshToken
        AppSettings.userToken = session.idToken
        host.launch(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setComponent(ComponentName(RuntimeEnvironment.getApplication(), SplashActivity::class.java)))
        assertTrue("${host.current} ${host.fragments()}", host.runUntil(20_000) { host.current is MainActivity })
        host.run(1_000)
        return host.current as MainActivity
    }

    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    private fun find(text: String): View? = host.current.window.decorView.withText(text)

    /** The texts on screen, in layout order. */
    private fun texts(view: View = host.current.window.decorView): List<String> = when {
        view is TextView && view.isShown -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun awaitText(text: String) = assertTrue(text, host.runUntil(10_000) { find(text) != null })

    /** The list row showing this text. */
    private fun row(text: String): View {
        var row = find(text)!!
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    private fun tapRow(text: String) {
        row(text).performClick()
        host.run(300)
    }

    /** Opens the More menu from the home screen's account button and taps an item. */
    private fun openMore(item: String) {
        host.current.findViewById<View>(R.id.userAccount).performClick()
        awaitText(item)
        tapRow(item)
    }

    @Test
    fun membershipBarcodeDrawsTheMemberNumber() {
        signedInMain()
        openMore("Medlemskort")
        awaitText("2200001000001")
        val bitmap = (host.current.findViewById<ImageView>(R.id.barcode).drawable as BitmapDrawable).bitmap
        // The screen draws the code without margin; a reader needs white space on both sides.
        val width = bitmap.width + 40
        val pixels = IntArray(width * bitmap.height) { Color.WHITE }
        bitmap.getPixels(pixels, 20, width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(width, bitmap.height, pixels)
        assertEquals("2200001000001", MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
    }

    @Test
    fun receiptWithoutLinesShowsTheNoReceiptOverlay() {
        val main = signedInMain()
        main.findViewById<BottomNavigationView>(R.id.viewNavbar).selectedItemId = R.id.menu_navigation_receipts
        awaitText("11. december")
        tapRow("11. december")
        val detail = { (host.current as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ReceiptDetailFragment>().firstOrNull()?.view }
        assertTrue(host.runUntil(10_000) { detail()?.findViewById<View>(R.id.overlay)?.isShown == true })
        assertFalse(detail()!!.findViewById<View>(R.id.viewReceiptsList).isShown)
    }

    @Test
    fun clubSettingsShowMembershipAndLeavingAndJoiningReachTheBackend() {
        signedInMain()
        openMore("Medlemsklubber")
        assertTrue(host.runUntil(10_000) { host.current.findViewById<View>(R.id.switchClubsBillies)?.isShown == true })
        val billies = host.current.findViewById<CompoundButton>(R.id.switchClubsBillies)
        assertTrue(billies.isChecked)
        fun member() = LocalBackends.backend.answer("api/cp/member/club")!!.asJsonObject["isClubBilliesMember"].asBoolean

        billies.performClick()
        assertTrue(host.runUntil(10_000) { !member() })

        billies.performClick()
        val fragments = (host.current as FragmentActivity).supportFragmentManager
        assertTrue(host.runUntil(5_000) { fragments.fragments.any { it is ActivateBilliesSheetFragment } })
        val sheet = fragments.fragments.first { it is ActivateBilliesSheetFragment }.requireView()
        // Signing up with no child's birthday and the age box unticked is refused on the sheet.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.textConfirmAgeError).visibility)
        sheet.findViewById<View>(R.id.viewBtnActivateBillies).performClick()
        host.run(1_000)
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.textConfirmAgeError).visibility)
        assertFalse(member())
    }

    @Test
    fun profileShowsTheMembersNameAndEmail() {
        signedInMain()
        openMore("Profil")
        awaitText("Anna Jensen")
        assertNotNull(find("anna@example.com"))
    }
}
