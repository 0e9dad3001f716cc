package dk.sg.cp.jobs

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import dk.sg.cp.AppSettings
import dk.sg.cp.LocalBackends
import dk.sg.cp.ProgramTest
import dk.sg.cp.R
import dk.sg.cp.api.CPEnrollRequest
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.common.ui.CPAddCardActivity
import dk.sg.cp.features.common.ui.CPIdpEnrollActivity
import dk.sg.cp.features.common.ui.CPPaymentActivity
import dk.sg.cp.features.common.ui.ScannerActivity
import dk.sg.cp.features.common.ui.SplashActivity
import dk.sg.cp.repository.CardsRepository
import dk.sg.cp.sdk.SAGSDKWrapper
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.checkin.CheckinReport
import dk.telvetro.scanandgo.kt.checkin.CheckinState
import dk.telvetro.scanandgo.kt.screen.main.putDeviceOnWifi
import dk.telvetro.scanandgo.kt.screen.payment.PaymentReceiptFragment
import dk.telvetro.scanandgo.kt.screen.payment.Secure3DFragment
import dk.telvetro.scanandgo.kt.widget.SlideToActView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/**
 * Scan & go from the app: a signed-in member opens scan & go from the main screen's scan tab on a
 * phone scan & go doesn't know yet: enrolment with a card, a product scanned into the basket,
 * payment and the receipt.
 */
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
        // The phone is on the store's Wi-Fi.
        putDeviceOnWifi()
    }

    /** The view with this id on the current screen or in one of its sheets. */
    private fun view(id: Int): View? = host.current.findViewById(id)
        ?: (host.current as FragmentActivity).supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById(id) }

    private fun tap(id: Int) {
        assertTrue("$id ${host.current} ${host.fragments()}", host.runUntil(10_000) { view(id)?.run { isShown && width > 0 && isEnabled } == true })
        host.tap(view(id)!!)
        host.run(500)
    }

    /** A finished activity's result, handed back to the activity that started it, as the system does. */
    private fun handBack(from: Activity, to: Activity) =
        shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)

    /** Lets real time pass (the payment's status is polled on a background thread) until the condition holds. */
    private fun awaitReal(seconds: Int, condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            host.run(50)
        }
        return condition()
    }

    private val browser = OkHttpClient.Builder().followRedirects(false).build()

    /** Where the page at this URL sends the browser. */
    private fun redirect(url: String) = browser.newCall(Request.Builder().url(url).build()).execute().use { it.header("Location")!! }

    @Test
    fun newPhoneEnrolsWithACardScansIntoTheBasketPaysAndGetsTheReceipt() {
        AppSettings.shouldCheckForCookieConsent = false
        signIn()
        val app = RuntimeEnvironment.getApplication()
        // The phone has a screen lock (paying asks for it) and Bluetooth on.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        host.launch(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setComponent(ComponentName(app, SplashActivity::class.java)))
        assertTrue(host.runUntil(20_000) { host.current is MainActivity })
        host.run(1_000)
        tap(R.id.menu_navigation_scan)
        // The scanner choice sheet: scan & go's title (the member's MitID-verified token skips the welcome screen).
        tap(R.id.tvItemSAGTitle)

        // Scan & go doesn't know this phone: the scanner opens enrolment, which registers the device
        // with the payment service and asks for a card in the card provider's form.
        assertTrue("${host.current} ${host.fragments()}", host.runUntil(20_000) { host.current is CPAddCardActivity })
        val (scanner, enrolment, addCard) = host.activities.takeLast(3)
        assertTrue("$scanner $enrolment", scanner is ScannerActivity && enrolment is CPIdpEnrollActivity)
        val form = addCard.findViewById<WebView>(R.id.viewWeb)
        assertTrue(host.runUntil(10_000) { shadowOf(form).lastLoadedUrl != null })
        shadowOf(form).webViewClient.shouldOverrideUrlLoading(form, redirect(shadowOf(form).lastLoadedUrl + "?cardNumber=4571000011112222&securityCode=123"))
        assertTrue(host.runUntil(10_000) { addCard.isFinishing })
        assertEquals(listOf("2222"), AccountHolder.getCards().toList().map { it.last4 })
        handBack(addCard, enrolment)
        assertTrue(host.runUntil(5_000) { enrolment.isFinishing })
        handBack(enrolment, scanner)

        // In the store its Bluetooth terminal is seen, and the check-in finds the store by its signature.
        val bluetooth = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
        assertTrue("${CheckinReport.trackState()}", host.runUntil(10_000) { bluetooth.scanCallbacks.isNotEmpty() })
        val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java)
            .invoke(null, byteArrayOf(26, -1, -1, 0x0F, 3) + ByteArray(22) { (0x10 + it).toByte() }) as ScanRecord
        bluetooth.scanCallbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(null, record, -50, 0)) }
        assertTrue("${CheckinReport.trackState()}", host.runUntil(10_000) { CheckinReport.trackState() == CheckinState.StoreIdentified })

        // The app's own barcode dialog: a code too short for an EAN is refused, then a typed EAN.
        tap(R.id.scanManual)
        val dialog = ShadowDialog.getLatestDialog()
        val add = dialog.findViewById<View>(R.id.btnAddInput)
        // It reads its title, its message, the field, then its buttons.
        assertTrue(host.readsDown(dialog.window!!.decorView, R.id.tvEnterCodeTitle, R.id.tvEnterCodeMessage, R.id.tvBarcodeInputLayout, R.id.btnAddInput, R.id.btnCancel))
        dialog.findViewById<TextView>(R.id.tvBarcodeInput).text = "570"
        host.run(200)
        assertTrue(!add.isEnabled && dialog.isShowing && AccountHolder.shoppingCart.items.isEmpty())
        dialog.findViewById<TextView>(R.id.tvBarcodeInput).text = MILK
        host.run(200)
        host.tap(add)
        val total = { scanner.findViewById<TextView>(R.id.Scan_PaymentTotal).text.toString() }
        assertTrue(total(), host.runUntil(10_000) { total().endsWith("12.95") })
        assertEquals(listOf(MILK), AccountHolder.shoppingCart.items.map { it.barcode })
        // The basket's line shows its quantity.
        assertEquals("Common quantity measure 1", scanner.findViewById<TextView>(R.id.textQty).text.toString())

        // Paying: the confirmation with the card, the slide to pay and the screen lock.
        tap(R.id.Scan_PaymentButton)
        assertTrue("${host.current} ${host.fragments()}", host.runUntil(10_000) { host.current is CPPaymentActivity })
        val payment = host.current as CPPaymentActivity
        val amount = { payment.findViewById<TextView>(R.id.textAmount).text.toString() }
        assertTrue(amount(), host.runUntil(10_000) { amount() == "12.95" })
        val slider = payment.findViewById<SlideToActView>(R.id.btnConfirmPayment)
        // The screen reads what is to be paid, the amount, the cards, then the slider.
        assertTrue(host.readsDown(payment.window.decorView, R.id.textPriceTitle, R.id.textAmount, R.id.listCards, R.id.btnConfirmPayment))
        slider.onSlideCompleteListener!!.onSlideComplete(slider)
        assertTrue(awaitReal(5) { shadowOf(payment).peekNextStartedActivityForResult()?.intent?.action == "android.app.action.CONFIRM_DEVICE_CREDENTIAL" })
        val lock = shadowOf(payment).nextStartedActivityForResult
        shadowOf(payment).receiveResult(lock.intent, Activity.RESULT_OK, null)

        // The card asks for 3-D Secure: its screen posts to the bank's page, which sends the browser
        // back to the payment service.
        val bank = { payment.supportFragmentManager.fragments.filterIsInstance<Secure3DFragment>().firstOrNull()?.view?.findViewById<WebView>(R.id.viewWeb) }
        assertTrue(host.fragments().toString(), awaitReal(10) { bank() != null })
        shadowOf(bank()!!).webViewClient.shouldOverrideUrlLoading(bank()!!, redirect(AccountHolder.shoppingCart.url3D))
        // The payment stays pending: no receipt until the test settles it.
        val receipt = { payment.supportFragmentManager.fragments.filterIsInstance<PaymentReceiptFragment>().firstOrNull()?.takeIf { it.isVisible } }
        assertFalse(awaitReal(5) { receipt() != null })
        LocalBackends.sag.markPaid(AccountHolder.shoppingCart.paymentRef)
        assertTrue(awaitReal(30) { receipt() != null })
        assertEquals(1295L, AccountHolder.getLastPurchase()!!.totalPrice)
        // The receipt shows what was paid: the basket's one item and its total.
        assertEquals("Payment done payment summary 1 12,95", receipt()!!.requireView().findViewById<TextView>(R.id.items).text.toString())

        // Closing the receipt (its code not yet expired) asks first; confirmed, the payment screen closes.
        val close = receipt()!!.requireView().findViewById<TextView>(R.id.closeBtn)
        assertEquals("Close", close.text.toString())
        host.tap(close)
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(ask.isShowing && receipt() != null && !payment.isFinishing)
        host.tap(ask.findViewById(R.id.btnConfirm))
        assertTrue(host.runUntil(5_000) { payment.isFinishing })
    }

    @Test
    fun cardTheBackendEnrolsButScanAndGoRefusesIsNotMarkedEnrolled() {
        signIn()
        // Scan & go is on, as the member's settings say once loaded.
        val settings = AppSettings.cpSettings
        AppSettings.cpSettings = settings.copy(featureToggles = settings.featureToggles.copy(scanAndGo = true))
        SAGSDKWrapper.updateInitializedState()
        // The app's backend enrols the member's card with a payment provider that scan & go doesn't take.
        val request = CPEnrollRequest(id = "card-4444", cardNumber = "4571000011114444")
        LocalBackends.backend.route("POST", "api/cp/cards/enrollPSP") { req ->
            if (req.json().asJsonObject["id"]?.asString != request.id) LocalBackends.backend.error(404, "NotFound")
            else LocalBackends.backend.ok(mapOf("lastFourDigits" to "4444", "token" to "psp-4444", "providerType" to "MOBILEPAY",
                "cardType" to "VISA", "cardBinNumber" to "457100", "isActive" to true))
        }
        val enrolment = GlobalScope.async(Dispatchers.IO) { runCatching { CardsRepository.enrollAndSave(request) } }
        try {
            assertTrue(host.runUntil(10_000) { enrolment.isCompleted })
        } finally {
            AppSettings.cpSettings = settings
            SAGSDKWrapper.updateInitializedState()
        }
        assertTrue(runBlocking { enrolment.await() }.isFailure)
        // So a later pass enrols it again.
        assertFalse(AppSettings.getCardEnrollStatus("${request.cardNumber}${request.id}"))
    }

    private companion object {
        const val MILK = "5701234567899"
    }
}
