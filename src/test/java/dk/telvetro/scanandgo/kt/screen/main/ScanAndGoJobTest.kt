package dk.telvetro.scanandgo.kt.screen.main

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.EAN13Writer
import dk.sg.cp.LocalBackends
import dk.sg.cp.ProgramHost
import dk.telvetro.netmon.SAGWifiUtils
import dk.telvetro.camscanner.CamScannerView
import dk.telvetro.scanandgo.api.ServiceApi
import dk.telvetro.scanandgo.api.sgp.SgpBrowserInfo
import dk.telvetro.scanandgo.api.sgp.SgpPaymentStatus
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.ProductItem
import dk.telvetro.scanandgo.kt.ShoppingCart
import dk.telvetro.scanandgo.kt.checkin.FallbackMode
import dk.telvetro.scanandgo.kt.screen.payment.ErrorHolder
import dk.telvetro.scanandgo.kt.screen.payment.PaymentProviderFactory
import dk.telvetro.scanandgo.kt.screen.receipt.ReceiptsActivity
import dk.telvetro.scanandgo.kt.screen.receipt.ReceiptFragment
import dk.telvetro.scanandgo.kt.util.CryptoUtil
import dk.telvetro.scanandgo.kt.widget.ClearAllBasketBottomsheetDialog
import dk.telvetro.scanandgo.kt.widget.HardTagScannedBottomsheetDialog
import dk.telvetro.scanandgo.kt.widget.PermissionsBottomsheetDialog
import dk.telvetro.scanandgo.kt.widget.WifiBottomSheetDialog
import dk.telvetro.scanandgo.scanner.api.dto.ApiEanError
import dk.telvetro.scanandgo.scanner.api.dto.ProductErrorBase
import dk.telvetro.scanandgo.scanner.api.dto.TerminalInfo
import dk.telvetro.scanandgo.sdk.ParametersProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.idp.IdpServer
import localserver.sag.SagBackend
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.TerminalOptionFragment
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors

/**
 * The scan-and-go job against the local backend stand-in: check in, scan products (typed EAN and
 * a decoded camera frame) into the basket, remove one, pay, and find the receipt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScanAndGoJobTest.App::class)
class ScanAndGoJobTest {

    /** The app as CameraX finds it: the camera's default implementation is camera-camera2's. */
    class App : Application(), androidx.camera.core.CameraXConfig.Provider {
        override fun getCameraXConfig() = androidx.camera.camera2.Camera2Config.defaultConfig()
    }

    private lateinit var presenter: ScannerPresenter
    /** Taps the screens' controls as a person does. */
    private val host = ProgramHost()
    private lateinit var screen: Screen

    @Before
    fun setUp() {
        putDeviceOnWifi()
        ParametersProvider.instance.setup(RuntimeEnvironment.getApplication())
        // Signed in as after the IDP login: tokens stored, profile holds the id token and device keys.
        val tokens = idp.issueTokens()
        Preferences.updatePkcsTokens(tokens["id_token"], tokens["access_token"], tokens["refresh_token"])
        AccountHolder.profile = AccountHolder.profile.apply {
            idToken = tokens["id_token"]
            generateKeys()
        }
        // The SDK's store outlives a test: every test starts from an empty basket.
        AccountHolder.recreateShoppingCart()
        presenter = ScannerPresenter()
        screen = Screen()
        presenter.attachView(screen)
    }

    @After
    fun closeScreens() = host.close()

    /** Network calls run off the main thread, as the app makes them. */
    private fun <T> background(call: () -> T): T = Executors.newSingleThreadExecutor().submit(call).get()

    private fun checkIn() {
        val shop = background {
            ServiceApi.getHeimdal().getShopInfo(STORE_ID, AccountHolder.profile.getTokenForHeimdal(), CryptoUtil.generateHeimdalJwt())
                .execute().body()!!
        }
        AccountHolder.updateShopInfo(shop, FallbackMode.CHECKIN)
    }

    /** The scanner screen as the presenter sees it: the basket and lock state it was last shown. */
    private class Screen : ScannerPresenterView {
        @Volatile var cart: ShoppingCart? = null
        @Volatile var locked = false
        override fun onShoppingCartStateChanged(shoppingCart: ShoppingCart, locked: Boolean) { cart = shoppingCart; this.locked = locked }
        override fun onShoppingCartSyncError(code: Int, error: ProductErrorBase?) = Unit
        override fun onShoppingCartUnexpectedError() = Unit
        override fun onScanUnknownProduct(eans: List<String>) = Unit
        override fun onImagrUnknownOrForbiddenProductsDetected(eans: List<String>) = Unit
        override fun onProductWithSecurityHardTagScanned(hardTaggedItem: ProductItem) = Unit
        override fun onSyncSuccess() = Unit
        override fun onScanEmployeeNumber(barcode: String) = Unit
        override fun onItemsLimitReached(items: List<ApiEanError>) = Unit
        override fun onMaxPriceReached() = Unit
        override fun onCartLockedDueToPreviousPaymentInWaitingStatus() = Unit
    }

    /** Runs the main looper (the debounced sync) until the backend has priced the basket and the screen is unlocked. */
    private fun awaitSync() {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            val items = AccountHolder.shoppingCart.items
        } while ((screen.locked || items.any { it.isPending }) && System.currentTimeMillis() < deadline)
    }

    private fun barcodeFrame(ean: String): Bitmap {
        val matrix = EAN13Writer().encode(ean, BarcodeFormat.EAN_13, 400, 200)
        return Bitmap.createBitmap(IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    private fun decode(frame: Bitmap): String {
        val camera = CamScannerView(RuntimeEnvironment.getApplication())
        val code = CoroutineScope(Dispatchers.Unconfined).async { camera.barcodesStream.first() }
        camera.decodeFrame(frame)
        val deadline = System.currentTimeMillis() + 10_000
        while (!code.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return code.getCompleted()
    }

    /** Runs the main looper until the condition holds or thirty seconds (a loaded machine loads the screens slowly) have passed; true when it holds. */
    private fun until(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return condition()
    }

    /** The scanner screen in the store, the permissions it asks for granted. */
    private fun openScanner(): ScannerActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.CAMERA, android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN)
        val scanner = org.robolectric.Robolectric.buildActivity(ScannerActivity::class.java, android.content.Intent(app, ScannerActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        return scanner
    }

    /** An EAN typed in the scan screen's dialog. */
    private fun typeEan(scanner: ScannerActivity, ean: String) {
        host.tap(scanner.findViewById(dk.telvetro.scanandgo.lib.R.id.scanManual))
        shadowOf(Looper.getMainLooper()).idle()
        fun edits(v: android.view.View): List<android.widget.EditText> = when (v) {
            is android.widget.EditText -> listOf(v)
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { edits(v.getChildAt(it)) }
            else -> emptyList()
        }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        edits(dialog.window!!.decorView).first().setText(ean)
        host.tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE))
    }

    @Test
    fun scanRemovePayAndReceiptThroughTheScannerScreen() {
        checkIn()
        val scanner = openScanner()
        fun total() = scanner.findViewById<android.widget.TextView>(dk.telvetro.scanandgo.lib.R.id.Scan_PaymentTotal).text.toString()
        fun dialog() = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        fun texts(v: android.view.View): List<String> = when {
            v is android.widget.TextView && v.isShown -> listOf(v.text.toString())
            v is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }

        typeEan(scanner, MILK)
        assertTrue(total(), until { total().endsWith("12.95") })

        // A camera frame decoded by the scanner view.
        val camera = scanner.findViewById<CamScannerView>(dk.telvetro.scanandgo.lib.R.id.cameraView)
        assertTrue(until { camera.decodeFrame(barcodeFrame(BREAD)); AccountHolder.shoppingCart.items.any { it.barcode == BREAD } })
        assertTrue(total(), until { total().endsWith("37.95") })
        val list = scanner.findViewById<androidx.recyclerview.widget.RecyclerView>(dk.telvetro.scanandgo.lib.R.id.Scan_ProductList)
        assertEquals(listOf(MILK, BREAD), AccountHolder.shoppingCart.items.map { it.barcode })
        // Both lines, the newest one's controls and the footer.
        assertEquals(4, list.adapter!!.itemCount)

        // The newest line's remove button, scrolled fully into the basket list's view as the shopper
        // would, confirmed in its dialog.
        fun remove() = list.findViewById<android.view.View>(dk.telvetro.scanandgo.lib.R.id.btnRemove)
        fun inView() = android.graphics.Rect().let { remove().getGlobalVisibleRect(it) && it.height() == remove().height }
        assertTrue(until { inView().also { if (!it) list.scrollBy(0, 10) } })
        host.tap(remove())
        assertTrue(until { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true })
        assertTrue(texts(dialog().window!!.decorView).containsAll(listOf("Scan basket remove item title Rye bread", "Scan basket remove item message Rye bread")))
        host.tap(dialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        assertTrue(total(), until { total().endsWith("12.95") && AccountHolder.shoppingCart.items.none { it.isPending } })
        assertEquals(listOf(MILK), AccountHolder.shoppingCart.items.map { it.barcode })

        // Payment: pending (waiting for the shopper's 3-D Secure step) until the test settles it; then the receipt is there.
        val provider = PaymentProviderFactory.getPaymentProvider()
        assertEquals(SgpPaymentStatus.PENDING, background { provider.doPayment(null, AccountHolder.shoppingCart, SgpBrowserInfo(), ErrorHolder()) })
        fun status() = background { provider.checkStatus(AccountHolder.shoppingCart, ErrorHolder())!!.status }
        assertEquals(SgpPaymentStatus.PENDING, status())
        assertTrue(receipts().isEmpty())

        backend.markPaid(AccountHolder.shoppingCart.paymentRef)
        assertEquals(SgpPaymentStatus.PAID, status())
        assertEquals(listOf(1295L), receipts().map { it.totalPrice })

        // The receipts screen (the sidebar's Receipts) lists the purchase with its store and total;
        // opened, it shows the line, and its transaction details the receipt number.
        val paymentRef = AccountHolder.shoppingCart.paymentRef
        val receiptsScreen = org.robolectric.Robolectric.buildActivity(ReceiptsActivity::class.java).setup().get()
        fun shown() = texts(receiptsScreen.window.decorView)
        val rows = receiptsScreen.findViewById<androidx.recyclerview.widget.RecyclerView>(dk.telvetro.scanandgo.lib.R.id.listReceipts)
        // Tapped once the list has settled (its rows laid out, not animating, no update pending), as the shopper sees it.
        assertTrue(shown().toString(), until {
            shown().containsAll(listOf("Receipt details store address 8000 Aarhus", "12,95")) &&
                rows.getChildAt(0)?.isLaidOut == true && !rows.isAnimating && !rows.hasPendingAdapterUpdates() &&
                rows.scrollState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE &&
                !receiptsScreen.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(dk.telvetro.scanandgo.lib.R.id.viewRefresher).isRefreshing
        })
        host.tap(rows.getChildAt(0))
        // A tap the list lets pass (as a finger's may) is tapped again while the list still shows.
        val opened = until {
            shown().containsAll(listOf("Milk 1 L", "Common quantity measure 1", MILK)) || false.also {
                if (receiptsScreen.supportFragmentManager.fragments.none { it is ReceiptFragment }) host.tap(rows.getChildAt(0))
            }
        }
        assertTrue("${receiptsScreen.supportFragmentManager.fragments} ${shown()}", opened)
        // The transaction details are the receipt's last row: scrolled to, as the shopper would.
        val receipt = receiptsScreen.findViewById<androidx.recyclerview.widget.RecyclerView>(dk.telvetro.scanandgo.lib.R.id.listReceipt)
        receipt.scrollToPosition(receipt.adapter!!.itemCount - 1)
        assertTrue(until { receiptsScreen.findViewById<android.view.View>(dk.telvetro.scanandgo.lib.R.id.btnShowTrxInfo) != null })
        host.tap(receiptsScreen.findViewById(dk.telvetro.scanandgo.lib.R.id.btnShowTrxInfo))
        assertTrue(shown().toString(), until { shown().any { "Receipt details receipt number label $paymentRef" in it } })
    }

    private fun receipts() = background {
        ServiceApi.getHeimdal()
            .getPurchaseHistory("me", 1, 10, AccountHolder.profile.getTokenForHeimdal(), CryptoUtil.generateHeimdalJwt())
            .execute().body()!!
    }

    @Test
    fun unknownOrEmptyEanIsNotInTheBasket() {
        checkIn()
        assertFalse(presenter.scan("", manualEnter = true))
        // Typed on the scanner screen, an EAN the store doesn't know brings the alert, its title above its
        // close word; the close word closes it and the basket stays empty.
        val scanner = openScanner()
        typeEan(scanner, UNKNOWN)
        fun alert() = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<android.view.View>(dk.telvetro.scanandgo.lib.R.id.closeBtn) != null }
        assertTrue(until { alert() != null })
        val title = alert()!!.findViewById<android.widget.TextView>(dk.telvetro.scanandgo.lib.R.id.title)
        val close = alert()!!.findViewById<android.widget.TextView>(dk.telvetro.scanandgo.lib.R.id.closeBtn)
        assertEquals(scanner.getString(dk.telvetro.scanandgo.lib.R.string.Scan_ErrorHasUnknownProductFirstTime), title.text.toString())
        assertTrue(host.readsDown(alert()!!.window!!.decorView, dk.telvetro.scanandgo.lib.R.id.title, dk.telvetro.scanandgo.lib.R.id.closeBtn))
        host.tap(close)
        assertTrue(until { alert() == null })
        assertTrue(AccountHolder.shoppingCart.items.isEmpty())
    }

    @Test
    fun aSheetOpenWhenTheScreenIsRotatedClosesInsteadOfStayingWithoutWhatTheScreenSet() {
        // Each of the scan screen's sheets and the developer menu's terminal list, open when the phone
        // is turned: the screen is made anew and the sheet's item and callbacks are gone, so the
        // sheet the system restores must close.
        val sheets = listOf(HardTagScannedBottomsheetDialog(), ClearAllBasketBottomsheetDialog(), WifiBottomSheetDialog(), PermissionsBottomsheetDialog(),
            TerminalOptionFragment().apply {
                setTerminals(listOf(TerminalInfo("0201", true, "Store One", 1, "Till 1")))
                setOnSelect { terminal -> Preferences.devSetSimulatedBleTerminal(terminal) }
            })
        sheets.forEach { sheet ->
            val screen = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup()
            if (sheet is HardTagScannedBottomsheetDialog) sheet.showForItem(ProductItem(barcode = MILK, name = "Milk 1 L"), screen.get().supportFragmentManager)
            else sheet.showNow(screen.get().supportFragmentManager, null)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(sheet.dialog!!.isShowing)
            screen.recreate()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(sheet.javaClass.simpleName, emptyList<Any>(), screen.get().supportFragmentManager.fragments)
            screen.pause().stop().destroy()
        }
    }

    @Test
    fun multibuyOfferAndWeightedItemAreInTheTotal() {
        checkIn()
        assertTrue(presenter.scan(SODA, manualEnter = true))
        awaitSync()
        presenter.adjust(SODA, 1)
        assertTrue(presenter.scan(BEEF_500G))
        awaitSync()

        val cart = AccountHolder.shoppingCart
        val soda = cart.items.first { it.barcode == SODA }
        val beef = cart.items.first { it.barcode == BEEF_500G }
        assertEquals(2, soda.qty)
        assertEquals(2000L, soda.displayTotal)
        assertEquals(400L, soda.rabat)
        assertTrue(beef.isWeighted)
        assertEquals(4500L, beef.displayTotal)
        assertEquals(2000L + 4500L, cart.totalPrice)
    }

    @Test
    fun expiredAccessTokenIsRefreshedAndTheCallRetried() {
        checkIn()
        val before = Preferences.pkcsAccessToken
        idp.expireAccessTokens()
        assertTrue(presenter.scan(MILK, manualEnter = true))
        awaitSync()
        assertEquals(1295L, AccountHolder.shoppingCart.totalPrice)
        assertTrue(Preferences.pkcsAccessToken != before)
    }

    @Test
    fun aStoreWifiThatDoesNotAnswerInTimeLeavesNoNetworkRequestBehind() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val before = connectivity.networkCallbacks.toSet()
        assertEquals(SAGWifiUtils.WifiConnectionResult.Undefined, runBlocking { SAGWifiUtils.connectToWifi(app, "Store Wi-Fi", "password1", 500) })
        assertEquals(before, connectivity.networkCallbacks.toSet())
    }

    companion object {
        // One backend for the class: the SDK's HTTP clients are process-wide and keep connections.
        private lateinit var idp: IdpServer
        private lateinit var backend: SagBackend

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            idp = (IdpServer().start() as IdpServer).load(JsonParser.parseString(
                File(LocalBackends.DATA_FILE).readText()).asJsonObject.getAsJsonObject("idp"))
            backend = SagBackend.load(idp = idp).start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.stop()
            idp.stop()
        }

        const val STORE_ID = "5f1c2d3e-0000-4000-8000-000000001234"
        const val MILK = "5701234567899"
        const val BREAD = "5709876543219"
        const val UNKNOWN = "5700000000028"
        const val SODA = "5700000000011"
        const val BEEF_500G = "2312345005007"
    }
}

/** Puts the device on a working Wi-Fi network (off Wi-Fi the scanner first offers the store's Wi-Fi sheet). */
fun putDeviceOnWifi() {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val wifi = ShadowNetworkCapabilities.newInstance()
    shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
}
