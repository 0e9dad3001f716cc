package dk.sg.cp.jobs

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import dk.sg.cp.AppSettings
import dk.sg.cp.LocalBackends
import dk.sg.cp.ProgramTest
import dk.sg.cp.R
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.common.ui.ScannerActivity
import dk.sg.cp.features.common.ui.SplashActivity
import dk.telvetro.scanandgo.api.ServiceApi
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.checkin.FallbackMode
import dk.telvetro.scanandgo.kt.util.CryptoUtil
import dk.telvetro.scanandgo.scanner.api.dto.ShopInfoDto
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** J10: a signed-in member opens scan & go from the main screen's scan tab and scans a product into the basket. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ScanAndGoFromAppTest : ProgramTest() {
    @Before
    fun scanAndGoOn() {
        // The member's settings turn scan & go on, with the sheet that lets the shopper choose the scanner.
        val settings = LocalBackends.backend.answer("api/cp/settings")!!.deepCopy().asJsonObject
        settings.getAsJsonObject("featureToggles").apply {
            addProperty("ScanAndGo", true)
            addProperty("ScanAndGo_ShowS201Popup", true)
        }
        LocalBackends.backend.setAnswer("api/cp/settings", settings)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        // The phone is on the store's Wi-Fi (off Wi-Fi the scanner first offers the Wi-Fi sheet
        // and only scans once it closes).
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
    }

    /** The view with this id on the current screen or in one of its sheets. */
    private fun view(id: Int): View? = host.current.findViewById(id)
        ?: (host.current as FragmentActivity).supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById(id) }

    private fun tap(id: Int) {
        assertTrue("$id ${host.current} ${host.fragments()}", host.runUntil(10_000) { view(id) != null })
        view(id)!!.performClick()
        host.run(500)
    }

    private fun edits(v: View): List<EditText> = when (v) {
        is EditText -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { edits(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun scanTabOpensTheScannerAndATypedEanIsInTheBasket() {
        AppSettings.shouldCheckForCookieConsent = false
        signIn()
        host.launch(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setComponent(ComponentName(RuntimeEnvironment.getApplication(), SplashActivity::class.java)))
        assertTrue(host.runUntil(20_000) { host.current is MainActivity })
        host.run(1_000)
        // Scan & go knows this phone from an earlier visit (its device keys are stored), and the
        // shopper is in the store: the check-in the store's Bluetooth terminal gives.
        AccountHolder.profile = AccountHolder.profile.apply { generateKeys() }
        val shop = Executors.newSingleThreadExecutor().submit<ShopInfoDto> {
            ServiceApi.getHeimdal().getShopInfo(STORE_ID, AccountHolder.profile.getTokenForHeimdal(), CryptoUtil.generateHeimdalJwt())
                .execute().body()!!
        }.get()
        AccountHolder.updateShopInfo(shop, FallbackMode.CHECKIN)

        host.current.findViewById<BottomNavigationView>(R.id.viewNavbar).selectedItemId = R.id.menu_navigation_scan
        host.run(500)
        // The scanner choice sheet: scan & go (the member's MitID-verified token skips the welcome screen).
        tap(R.id.layoutSAGItem)
        assertTrue("${host.current} ${host.fragments()}", host.runUntil(10_000) { host.current is ScannerActivity })
        host.run(2_000)

        // The app's own barcode dialog: a typed EAN.
        tap(R.id.scanManual)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.tvBarcodeInput).text = MILK
        host.run(200)
        dialog.findViewById<View>(R.id.btnAddInput).performClick()
        val total = { host.current.findViewById<TextView>(R.id.Scan_PaymentTotal).text.toString() }
        assertTrue("${total()} ${AccountHolder.shoppingCart.items.map { it.barcode + "/" + it.isPending }} ${host.current} ${host.fragments()} ${dialog.isShowing} ${ShadowDialog.getLatestDialog()}",
            host.runUntil(10_000) { total().endsWith("12.95") })
        assertEquals(listOf(MILK), AccountHolder.shoppingCart.items.map { it.barcode })
    }

    private companion object {
        const val STORE_ID = "5f1c2d3e-0000-4000-8000-000000001234"
        const val MILK = "5701234567899"
    }
}
