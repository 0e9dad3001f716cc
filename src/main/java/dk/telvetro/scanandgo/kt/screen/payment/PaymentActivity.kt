/*
 * Runs the checkout screen: it shows the confirmation fragment, optionally runs a basket screening
 * step, syncs the basket, starts payment through PaymentPresenter, and ends with alarm hints or
 * the receipt. Presenters call back through the view interfaces the class implements. Those
 * callbacks read and change the shared flags paymentStarted, requiresFinalCalculation, needRecalc
 * and syncCompleted, which decide whether another sync is requested or the open dialogs close. On
 * creation, a cart that is already processing goes straight back into payment; any other cart gets
 * a progress dialog and a screening selection request. Failures are stored as a PaymentError, and
 * showFailedError turns that stored reason into a message and closes the payment dialogs.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.webkit.WebView
import dk.telvetro.scanandgo.api.ServiceApi
import dk.telvetro.scanandgo.api.cc.PaymentMean
import dk.telvetro.scanandgo.api.heimdal.ApiScreeningDecision
import dk.telvetro.scanandgo.api.sgp.SgpBrowserInfo
import dk.telvetro.scanandgo.api.sgp.SgpPaymentStatus
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.ProductItem
import dk.telvetro.scanandgo.kt.ShoppingCart
import dk.telvetro.scanandgo.kt.SlideTransitionActivity
import dk.telvetro.scanandgo.kt.checkin.CheckinService
import dk.telvetro.scanandgo.kt.events.analytics.AnalyticsHelper
import dk.telvetro.scanandgo.kt.feature.tt2.TT2Service
import dk.telvetro.scanandgo.kt.screen.card.CardsActivity
import dk.telvetro.scanandgo.kt.screen.main.CheckinPresener
import dk.telvetro.scanandgo.kt.screen.main.CheckinPresenerView
import dk.telvetro.scanandgo.kt.screen.main.CheckoutScannerPresenter
import dk.telvetro.scanandgo.kt.screen.main.ScannerPresenterView
import dk.telvetro.scanandgo.kt.util.BiometricUtils
import dk.telvetro.scanandgo.kt.util.CryptoUtil
import dk.telvetro.scanandgo.kt.util.PasscodeAuthLauncher
import dk.telvetro.scanandgo.kt.util.Vibe
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.EmptyBinding
import dk.telvetro.scanandgo.scanner.ScannerPreferences
import dk.telvetro.scanandgo.scanner.api.dto.ApiEanError
import dk.telvetro.scanandgo.scanner.api.dto.ProductErrorBase
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import dk.telvetro.scanandgo.scanner.util.NetworkState
import dk.telvetro.scanandgo.sdk.ParametersProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivityForResult
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

open class PaymentActivity : SlideTransitionActivity<EmptyBinding>(EmptyBinding::inflate),
    ScannerPresenterView,
    PaymentPresenterView,
    PaymentPrepareView,
    PaymentScreeningView,
    CheckinPresenerView {
    companion object {
        const val SELECTED_FOR_CONTROL = "selectedForControl"
        const val EMPLOYEE_DID_NOT_COME = "employeeDidNotCome"
        const val BASKET_CONTROL_RELEASED = "basketControlReleased"
        const val CONTROL_INCORRECT = "controlIncorrect"
    }

    /**
     * The "scp" tag must match the tag PaymentActivity$$PresentersBinder.ScannerPresenterBinder
     * passes to its field, or the injected instance differs.
     */
    @InjectPresenter(tag = "scp")
    lateinit var scannerPresenter: CheckoutScannerPresenter

    /**
     * Injected by PaymentActivity$$PresentersBinder, which uses the field name as the tag for this
     * presenter and the three below.
     */
    @InjectPresenter
    lateinit var paymentScreeningPresenter: PaymentScreeningPresenter

    @InjectPresenter
    lateinit var paymentPresenter: PaymentPresenter

    @InjectPresenter
    lateinit var paymentPreparePresenter: PaymentPreparePresenter

    @InjectPresenter
    lateinit var checkinPresenter: CheckinPresener

    /**
     * True while a payment is under way, which makes onBackPressed ignore the back key; done,
     * failure, 3D cancel and showFailedError reset it.
     */
    private var paymentStarted = false

    private var progressDialog: Dialog? = null
    private var recalcBasketProgressDialog: Dialog? = null
    /**
     * Last failure reason, read by showFailedError; a caller that does not set it first, such as
     * onShoppingCartUnexpectedError, shows whatever reason was stored before.
     */
    private var reason: PaymentError = PaymentError.UnknownError
    /**
     * Both basket control dialogs are created at most once while non-null; the close methods reset
     * them to null so a later screening can show them again.
     */
    private var basketControlDialog: Dialog? = null
    private var basketControlAllowPayDialog: Dialog? = null
    /**
     * Read by the allow-pay dialog's checkout button: while false, pressing it shows the recalc
     * progress dialog.
     */
    private var syncCompleted: Boolean = false
    /**
     * Set by a recalc screening accept or a basket amount mismatch and cleared by onSyncSuccess;
     * while true, starting payment first requests a basket read.
     */
    private var needRecalc: Boolean = false

    /**
     * A confirmed card enters payment with allowPaymentIfWaiting true; card management uses
     * request code 100, which onActivityResult answers by refreshing the card list.
     */
    val confirm: PaymentConfirmationFragment by lazy {
        PaymentConfirmationFragment().apply {
            paymentConfirmListener = { card ->
                onPaymentConfirmed(card, true)
            }
            paymentCancelListener = {
                finish()
            }
            onCardsManagementClick = {
                startActivityForResult<CardsActivity>(100)
            }
        }
    }

    /**
     * A receipt timeout goes to onReceiptTimeout; showing the receipt closes the payment progress
     * dialog.
     */
    val receipt: PaymentReceiptFragment by lazy {
        PaymentReceiptFragment().apply {
            receiptTimedOutListener = {
                onReceiptTimeout()
            }
            closeReceiptListener = {
                finish()
            }
            showReceiptListener = {
                closeProgressDialog()
            }
        }
    }

    /**
     * Guarded by isDestroyed because the receipt timer can fire after the activity is gone; with
     * an outer navigation manager, onQuitSag(true) runs before finishing, otherwise the receipt is
     * dismissed first.
     */
    private fun onReceiptTimeout() {
        if (isDestroyed) return
        (ParametersProvider.instance.outerNavigationManager)?.let {
            it.onQuitSag(true).also {
                finish()
            }
        } ?: run {
            dismissReceipt()
            finish()
        }
    }

    private fun dismissReceipt() {
        // dismissAllowingStateLoss keeps the dismiss from failing after the activity's state has
        // been saved.
        if (receipt.isVisible) receipt.dismissAllowingStateLoss()
    }

    val secure3D: Secure3DFragment by lazy {
        Secure3DFragment()
    }

    var paymentAuthLauncher: PasscodeAuthLauncher? = null


    /**
     * Bound to the main looper, so the delayed 3D and screening callbacks run on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Set true in onCreate. The first screening accept or sync success uses it to request one more
     * sync and clears it, so the next sync success closes the dialogs; for example, onCreate sets
     * it true, onScreeningAccept calls requestSync(true) and clears it, and onSyncSuccess then
     * closes the dialogs and logs beginCheckout.
     */
    private var requiresFinalCalculation: Boolean = false

    /**
     * Swaps in no-op listeners, so a second accept or cancel from the fragment after the first one
     * does nothing; runCatching swallows any error from the swap.
     */
    private fun clearListeners() = runCatching {
        secure3D.cancelListener = { isDecline -> }
        secure3D.acceptListener = {}
    }

    private fun updateListeners() {
        // On accept, the cart is marked as no longer needing 3D and payment re-enters
        // onPaymentConfirmed after 2000 ms with a null card, so the card stored in the card field
        // is used again.
        secure3D.acceptListener = {
            runCatching {
                clearListeners()
                AccountHolder.shoppingCart = AccountHolder.shoppingCart.apply { requires3D = false }
                secure3D.dismissAllowingStateLoss()
                handler.postDelayed({ onPaymentConfirmed(null) }, 2000)
            }
        }
        // On cancel, the payment is cancelled at once, while the fragment, progress dialog and
        // paymentStarted are reset after 0 ms for a decline and after 3000 ms otherwise.
        secure3D.cancelListener = { isDecline ->
            runCatching {
                clearListeners()
                paymentPresenter.cancelPayment()
                handler.postDelayed({
                    secure3D.dismissAllowingStateLoss()
                    closeProgressDialog()
                    paymentStarted = false
                }, if (isDecline) 0 else 3000)
            }
        }
    }

    val alarmDeactivationHints: AlarmDeactivationHintsFragment by lazy {
        AlarmDeactivationHintsFragment().apply {
            continueListener = {
                showReceiptIfNeeded()
            }
        }
    }

    /**
     * Last card chosen; it is only overwritten by a non-null card, so resumed or post-3D payments
     * reuse it.
     */
    private var card: PaymentMean? = null
    /**
     * Worked out when payment starts and handed to the receipt before it is shown.
     */
    private var qrTimeout: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this yields null, payment goes ahead without local authentication.
        paymentAuthLauncher = BiometricUtils.prepareDelayedPasscodeAuthentication(this)

        // A null processing flag counts as not started.
        paymentStarted = AccountHolder.shoppingCart.processing == true
        setFragment(confirm, animate = true)
        requiresFinalCalculation = true

        // A payment already in progress is resumed without a card and with allowPaymentIfWaiting
        // true.
        if (paymentStarted) {
            onPaymentConfirmed(null, true)
        } else {
            // A newly created basket finishes the screen at once and returns before the Bluetooth
            // check.
            if (AccountHolder.shoppingCart.newlyCreatedBasket()) {
                finish()
                return
            }

            if (requiresFinalCalculation)
                showRecalcBasketDialog()

            // The answer comes back through onScreeningDecision or onSelectionError.
            paymentPreparePresenter.askForSelection()

        }
        checkBluetooth()
    }


    /**
     * Does nothing when the device has no adapter; a disabled adapter triggers the enable request
     * under code 233, and a refusal is handled in onActivityResult.
     */
    private fun checkBluetooth() {
        val bluetoothManager: BluetoothManager = getSystemService(BluetoothManager::class.java)
        bluetoothManager.adapter?.run {
            if (!isEnabled) {
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(enableBtIntent, 233)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            100 -> confirm.updateCards()
            // Any result other than RESULT_OK shows the Bluetooth error and finishes when it is
            // dismissed.
            233 -> if (resultCode != Activity.RESULT_OK) showNeutral(R.string.Ble_NotEnabledError) {
                finish()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }


    override fun finish() = super.finish()


    override fun onResume() {
        super.onResume()
        // A dark bar background gets light status icons; when no color is configured, the status
        // bar is left as it is.
        ParametersProvider.instance.scannerAndroidUISystemBarBackgroundColor?.let { color ->
            window?.statusBarColor =
                color
            if (ParametersProvider.instance.scannerAndroidUISystemBarBackgroundIsDark) {
                setupLightStatusBarIconsColor()
            } else {
                setupDarkStatusBarIconsColor()
            }
        }
    }

    override fun onShoppingCartStateChanged(shoppingCart: ShoppingCart, locked: Boolean) {
    }

    /**
     * Returns early if the screening presenter reports it is destroyed; otherwise it records
     * needRecalc and destroys the presenter before acting. A recalc reads the basket, the first
     * plain accept requests the final sync, and any later accept closes the dialogs.
     */
    private fun onScreeningAccept(needRecalc: Boolean = false) {
        ScannerPreferences.clearBcInProgress()

        if (paymentScreeningPresenter.isDestroyed()) return
        this.needRecalc = needRecalc
        paymentScreeningPresenter.onDestroy()
        if (needRecalc) {
            scannerPresenter.requestReadBasket()
        } else {
            if (requiresFinalCalculation) {
                scannerPresenter.requestSync(true)
                requiresFinalCalculation = false
            } else {
                recalcBasketProgressDialog?.dismiss()
                closeProgressDialog()
                closeBasketControlDialog()
            }
        }
    }

    /**
     * The basket control dialog is only created and logged while the field is null, so repeated
     * start callbacks show it once.
     */
    private fun onScreeningStarted() {
        closeProgressDialog()
        paymentScreeningPresenter.startListening()
        if (basketControlDialog == null) {
            basketControlDialog = createBasketControlDialog()
            basketControlDialog?.show()
            AppLog.event(LogCategory.BasketControl, "BC screen displayed")
        }
    }

    /**
     * Checks run in a fixed order: a card of type mp without the app installed shows an error; no
     * network fails with NetworkPrePaymentError; any other card type, including null, goes through
     * local authentication when a launcher exists. A failed authentication result does nothing, so
     * the user stays on the confirmation screen.
     */
    private fun onPaymentConfirmed(card: PaymentMean?, allowPaymentIfWaiting: Boolean = false) {
        AppLog.event(LogCategory.Pay, "start payment ${card?.type}, $allowPaymentIfWaiting")
        if (card?.type == "mp" && !isMobilePayAppInstalled()) {
            showError(R.string.Payment_MobilePayNotInstalled)
            return
        }
        if (!NetworkState.isConnected()) {
            onPaymentError(PaymentError.NetworkPrePaymentError)
            return
        }
        if (card?.type != "mp" && paymentAuthLauncher != null) {
            paymentAuthLauncher?.launch(this, true) { result ->
                if (result) {
                    // Disables the launcher after success; showFailedError re-enables it, so the
                    // next attempt after an error asks again.
                    paymentAuthLauncher?.enabled = false
                    onPaymentConfirmedAndAuthenticatedLocally(card, allowPaymentIfWaiting)
                }
            }
        } else {
            onPaymentConfirmedAndAuthenticatedLocally(card, allowPaymentIfWaiting)
        }
    }

    private fun onPaymentConfirmedAndAuthenticatedLocally(
        card: PaymentMean?,
        allowPaymentIfWaiting: Boolean = false
    ) {
        ScannerPreferences.clearBcInProgress()
        paymentStarted = true
        // Falls back from the check-in shop to the fallback shop and then to 30; with neither
        // setting present, the result is 30.
        qrTimeout =
            CheckinService.getCheckinInfo().checkinShopInfo?.settings?.qrCodeDuration
                ?: CheckinService.getCheckinInfo().fallbackShopInfo?.settings?.qrCodeDuration ?: 30
        if(needRecalc) {
            scannerPresenter.requestReadBasket()
        }
        card?.run {
            this@PaymentActivity.card = this
        }
        @Suppress("UNUSED_VARIABLE") val loyItemsLeft = AccountHolder.shoppingCart

        // createProgressDialog shows the dialog itself, so only a missing dialog is created and
        // shown here.
        progressDialog ?: run { progressDialog = createProgressDialog() }
        // Uses the card field after the update above, so a null confirmation reports the earlier
        // card.
        if (this.card?.isMobilePayCard == true)
            AnalyticsHelper.addPaymentInfo("mobile_pay")
        else
            AnalyticsHelper.addPaymentInfo("credit_card")

        pay(allowPaymentIfWaiting)
    }
    /**
     * getPackageInfo throws when the package is not installed; runCatching turns that into false.
     */
    private fun isMobilePayAppInstalled() =
        kotlin.runCatching {
            packageManager.getPackageInfo("dk.danskebank.mobilepay", 0)
            true
        }.getOrDefault(false)

    /**
     * The store checkout call runs on GlobalScope's default dispatcher without being awaited;
     * hints come before the receipt, and their continue action shows the receipt.
     */
    private fun onPaymentDone() {
        GlobalScope.launch { TT2Service.onStoreCheckout() }
        ScannerPreferences.clearBcInProgress()
        paymentStarted = false
        (AccountHolder.shouldShowAlarmDeactivationHints()).let { showHints ->
            if (showHints) {
                if (!alarmDeactivationHints.isAdded)
                    alarmDeactivationHints.showNow(
                        supportFragmentManager,
                        alarmDeactivationHints::class.simpleName
                    )
            } else {
                showReceiptIfNeeded()
            }
        }
    }

    /**
     * Shows the receipt only once. When the gateway QR preference is set, FLAG_SECURE blocks
     * screenshots of the window, and the QR timeout is handed over before the receipt is shown.
     */
    private fun showReceiptIfNeeded() {
        if (!receipt.isAdded) {
            if (Preferences.isGatewayQrSecure) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }
            receipt.qrTimeout = qrTimeout
            receipt.showNow(supportFragmentManager, receipt::class.java.simpleName)
            AppLog.event(LogCategory.Pay, "QR screen displayed")
        }
    }

    override fun onBackPressed() {
        if (paymentStarted) return
        super.onBackPressed()
    }

    /**
     * Clearing requiresFinalCalculation means a later sync success closes the dialogs instead of
     * syncing again; only BasketAmountMismatch sets it again, once the user dismisses the error.
     */
    private fun onPaymentFailed(reason: PaymentError) {
        ScannerPreferences.clearBcInProgress()
        requiresFinalCalculation = false

        closeProgressDialog()
        recalcBasketProgressDialog?.dismiss()
        this.reason = reason
        when (reason) {
            // After the error is dismissed, the extra amount is zeroed, a progress dialog is
            // shown, both recalc flags are set, and the basket is read again.
            PaymentError.BasketAmountMismatch -> showFailedError {
                Preferences.additionalBasketAmount = 0L
                showRecalcBasketDialog()
                needRecalc = true
                requiresFinalCalculation = true
                scannerPresenter.requestReadBasket()
            }
            // onScreeningFailed recreates the cart and finishes with result 200, and the basket
            // read is requested after that.
            PaymentError.OrderAmountMismatch -> {
                onScreeningFailed(200)
                scannerPresenter.requestReadBasket()
            }
            PaymentError.CardNotExist -> {
                // Runs in the background, so the error below is shown without waiting for the card
                // cleanup.
                removeNotMigratedCards()
                showFailedError {
                    finish()
                }
            }
            // Treated as a success: the cart is finalized as PAID and the normal completion path
            // runs without an error message.
            PaymentError.OrderAlreadyPaid -> {
                AccountHolder.finalizePayment(SgpPaymentStatus.PAID)
                onPaymentDone()
            }
            else -> showFailedError()
        }
    }


    /**
     * Replaces any earlier recalc dialog with a new one from showProgress; any throwable from
     * dismissing the old one is swallowed.
     */
    private fun showRecalcBasketDialog() {
        try {
            recalcBasketProgressDialog?.dismiss()
        } catch (e: Throwable) {
        }
        recalcBasketProgressDialog = showProgress()
    }

    /**
     * Only a recognized error name replaces the stored reason; dismissing the message reads the
     * basket and finishes.
     */
    override fun onShoppingCartSyncError(code: Int, error: ProductErrorBase?) {
        syncCompleted = true
        updateFailedReason(error)
        showFailedError {
            recalcAndClose()
        }
    }

    override fun onShoppingCartUnexpectedError() {
        showFailedError()
    }

    override fun onProductWithSecurityHardTagScanned(hardTaggedItem: ProductItem) {
        // not applicable
    }

    override fun onScanUnknownProduct(eans: List<String>) {
        showFailedError()
    }

    override fun onImagrUnknownOrForbiddenProductsDetected(eans: List<String>) {
        showFailedError()
    }

    override fun onCartLockedDueToPreviousPaymentInWaitingStatus() {
        // not applicable here
    }

    override fun onScanEmployeeNumber(barcode: String) {
        // not applicable here
    }

    /**
     * Every limited item gets its own line: the template filled with the max quantity and the item
     * name, so an item with max 3 named Milk yields the template with 3 and Milk.
     */
    override fun onItemsLimitReached(items: List<ApiEanError>) {
        reason = PaymentError.ItemQuantityLimitExceeded
        // An empty list leaves the message empty, and because this reason maps straight to msg,
        // the error is then shown with empty text.
        var message = ""
        if (items.isNotEmpty()) {
            message = items.map {
                getString(R.string.Scan_ItemQuantityLimitExceeded, it.maxQuantity?.toString() ?: "", it.name ?: "")
            }.joinToString("\n")

        }
        showFailedError(message) {
            recalcAndClose()
        }
    }

    override fun onMaxPriceReached() {
        reason = PaymentError.MaximumBasketPriceExceeded
        showFailedError {
            recalcAndClose()
        }
    }

    /**
     * Requests the basket read and finishes right away, without waiting for the read to complete.
     */
    private fun recalcAndClose() {
        scannerPresenter.requestReadBasket()
        finish()
    }

    /**
     * Clears needRecalc and stops screening. A pending final calculation turns this into one more
     * sync; otherwise the dialogs close and checkout analytics begin.
     */
    override fun onSyncSuccess() {
        syncCompleted = true
        confirm.displayCheckout()
        needRecalc = false
        paymentScreeningPresenter.onDestroy()
        if (requiresFinalCalculation) {
            scannerPresenter.requestSync(true)
            requiresFinalCalculation = false
        } else {
            closeProgressDialog()
            closeBasketControlDialog()
            recalcBasketProgressDialog?.dismiss()
            AnalyticsHelper.beginCheckout()
        }
    }

    /**
     * Closes every payment dialog, stops screening and resets paymentStarted before mapping the
     * stored reason to text.
     */
    private fun showFailedError(msg: String = "", callback: () -> Unit = {}) {
        ScannerPreferences.clearBcInProgress()
        paymentScreeningPresenter.onDestroy()
        closeProgressDialog()
        closeBasketControlDialog()
        recalcBasketProgressDialog?.dismiss()

        paymentStarted = false
        val message = when (reason) {
            // A failure before payment and a network failure during payment map to different
            // strings.
            PaymentError.NetworkPrePaymentError -> getString(R.string.Common_NetworkError)
            PaymentError.NetworkError -> getString(R.string.PaymentFailed_Network)
            PaymentError.MeebackendDownError -> getString(R.string.Error_SGPUnavailable)
            PaymentError.BamboraError116 -> getString(R.string.BamboraError116)
            PaymentError.BamboraError106 -> getString(R.string.BamboraError106)
            PaymentError.BamboraError121 -> getString(R.string.BamboraError121)
            PaymentError.BamboraError210 -> getString(R.string.BamboraError210)
            PaymentError.BamboraError100 -> getString(R.string.BamboraError100)
            PaymentError.BamboraError102 -> getString(R.string.BamboraError102)
            PaymentError.BamboraError945 -> getString(R.string.BamboraError945)
            PaymentError.BamboraError907 -> getString(R.string.BamboraError907)
            PaymentError.BamboraError13 -> getString(R.string.BamboraError13)
            PaymentError.BamboraError200 -> getString(R.string.BamboraError200)
            PaymentError.BamboraError208 -> getString(R.string.BamboraError208)
            PaymentError.BamboraUnresponsiveError -> getString(R.string.PaymentFailed_Bambora_Unresponsive)
            PaymentError.TerminalInactiveError -> getString(R.string.PaymentFailed_Terminal_Inactive)
            PaymentError.InvalidMemberId -> getString(R.string.Loyalty_InvalidMemberIdInScanner)
            PaymentError.ItemQuantityLimitExceeded -> msg
            PaymentError.MaximumBasketPriceExceeded -> getString(R.string.Scan_MaximumBasketPriceExceeded)
            PaymentError.BasketUpdateAfterPaymentDenied -> getString(R.string.Scan_BasketAlreadyPaid)
            PaymentError.VikingBasketApiError -> getString(R.string.VikingBasketApiError)
            PaymentError.BasketAmountMismatch -> getString(R.string.PaymentFailed_BasketAmountMismatch)
            PaymentError.CardNotExist -> getString(R.string.PaymentFailed_CardNotExists)
            PaymentError.Security3DError -> getString(R.string.Payment3DSAuthorisation_failed)
            PaymentError.PaymentInProgressWithOtherPaymentMeans ->
                getString(R.string.PaymentFailed_PaymentInProgresWithOtherMethod)
            PaymentError.NetAxeptError5 -> getString(R.string.NetaxeptError5)
            PaymentError.NetAxeptError14 -> getString(R.string.NetaxeptError14)
            PaymentError.NetAxeptError33 -> getString(R.string.NetaxeptError33)
            PaymentError.NetAxeptError41 -> getString(R.string.NetaxeptError41)
            PaymentError.NetAxeptError43 -> getString(R.string.NetaxeptError43)
            PaymentError.NetAxeptError51 -> getString(R.string.NetaxeptError51)
            PaymentError.NetAxeptError54 -> getString(R.string.NetaxeptError54)
            PaymentError.NetAxeptError84 -> getString(R.string.NetaxeptError84)
            PaymentError.NetAxeptError98 -> getString(R.string.NetaxeptError98)
            PaymentError.NetAxeptErrorMZ-> getString(R.string.NetaxeptErrorMZ)
            PaymentError.NetAxeptErrorT1-> getString(R.string.NetaxeptErrorT1)
            PaymentError.NetAxeptErrorCancel-> getString(R.string.NetaxeptErrorCancel)
            // A CustomError without custom text falls back to the unknown-failure string.
            PaymentError.CustomError-> reason.customText ?: getString(R.string.PaymentFailed_Unknown)

            else -> getString(R.string.PaymentFailed_Unknown)
        }
        // The launcher is re-enabled before the caller's callback runs, so the next payment asks
        // for local authentication again.
        showError(message) {
            paymentAuthLauncher?.enabled = true
            callback()
        }
    }

    /**
     * Finishes with result 100 unless the caller passes another code, after recreating the
     * shopping cart.
     */
    private fun onScreeningFailed(result: Int = 100) {
        ScannerPreferences.clearBcInProgress()
        AccountHolder.recreateShoppingCart()

        setResult(result)
        finish()
    }

    /**
     * With a final calculation pending, syncCompleted is set false and a sync is requested, so the
     * checkout button waits behind the recalc dialog. The allow-pay dialog is shown once and
     * closes the basket control dialog when it appears, and the device vibrates on every call.
     */
    private fun onScreeningBlocked() {
        ScannerPreferences.clearBcInProgress()
        if (requiresFinalCalculation) {
            syncCompleted = false
            scannerPresenter.requestSync(true)
        } else
            syncCompleted = true
        requiresFinalCalculation = false
        paymentScreeningPresenter.onDestroy()

        if (basketControlAllowPayDialog == null) {
            basketControlAllowPayDialog = createBasketControlAllowPayDialog {
                closeBasketControlDialog()
            }
            basketControlAllowPayDialog?.show()
            AppLog.event(LogCategory.BasketControl, "BC checkout screen displayed")
        }
        Vibe.vibe()
    }

    private fun pay(allowPaymentIfWaiting: Boolean = false) {

        paymentPresenter.pay(card, createBrowserInfo(), allowPaymentIfWaiting)
    }

    /**
     * The user agent comes from a throwaway WebView, falling back to Android if creating it
     * throws. rawOffset is in milliseconds and leaves out daylight saving time, so an offset of
     * 3600000 ms becomes 60 minutes.
     */
    private fun createBrowserInfo(): SgpBrowserInfo {
        val displaySize = Point()
        windowManager.defaultDisplay.getSize(displaySize)
        return SgpBrowserInfo().apply {
            userAgent = try {
                val webView = WebView(this@PaymentActivity)
                webView.settings.userAgentString ?: ""
            } catch (ex: Exception) {
                "Android"
            }
            screenHeight = displaySize.y
            screenWidth = displaySize.x
            language = Locale.getDefault().toLanguageTag()
            timezoneOffset =
                TimeUnit.MINUTES.convert(Calendar.getInstance().timeZone.rawOffset.toLong(), TimeUnit.MILLISECONDS)
                    .toInt()
        }
    }

    /**
     * An unknown error while offline is reported as NetworkError instead.
     */
    override fun onPaymentError(reason: PaymentError) {
        onPaymentFailed(if (reason == PaymentError.UnknownError && !NetworkState.isConnected())
            PaymentError.NetworkError else reason)
    }

    override fun onPaymentCompleted() {
        onPaymentDone()
    }

    override fun onPaymentSkip() {
        // Runs the same store checkout call as onPaymentDone, but finishes the screen without
        // hints or receipt.
        GlobalScope.launch { TT2Service.onStoreCheckout() }
        finish()
    }

    /**
     * Closes the progress dialogs but leaves paymentStarted unchanged.
     */
    override fun onPaymentCancel() {
        closeProgressDialog()
        recalcBasketProgressDialog?.dismiss()
    }

    override fun onRequire3D() {
        show3DSecureDialog()
    }

    override fun onScreeningDecision(value: ApiScreeningDecision) {
        // A selected basket starts the control flow; any other decision counts as an immediate
        // accept without recalc.
        if (value.isSelected) onScreeningStarted() else onScreeningAccept()
    }

    override fun onSelectionError() {
        onPaymentFailed(PaymentError.NetworkError)
    }

    override fun stateChanged() {
    }

    override fun onOk() {
        onScreeningAccept()
    }

    override fun onRecalc() {
        onScreeningAccept(true)
    }

    override fun onFailed() {
        onScreeningFailed()
    }

    override fun onAborted() {
        ScannerPreferences.clearBcInProgress()
        // Finishes with result 300 after clearing the basket-control-in-progress mark.
        setResult(300)
        finish()
    }

    override fun onBlocked() {
        // Runs on the main dispatcher because the handler touches dialogs.
        GlobalScope.launch(Dispatchers.Main) { onScreeningBlocked() }
    }

    override fun onBlockedWait() {
        GlobalScope.launch(Dispatchers.Main) {
            // The blocked screen appears 1000 ms after this callback.
            handler.postDelayed({ onScreeningBlocked() }, 1000)
        }
    }

    override fun onStarted() {
        GlobalScope.launch(Dispatchers.Main) { onScreeningStarted() }
    }

    /**
     * Re-arms the listeners each time, since they are cleared after their first use; the isAdded
     * check and runCatching keep the fragment from being shown twice or throwing.
     */
    private fun show3DSecureDialog() {
        if (isDestroyed) return
        updateListeners()

        runCatching {
            if (!secure3D.isAdded)
                secure3D.show(
                    supportFragmentManager,
                    secure3D::class.java.simpleName
                )
        }

    }

    /**
     * While finishing, the dialog and the field are left as they are; otherwise the field is reset
     * to null, so the next payment start creates a fresh dialog.
     */
    private fun closeProgressDialog() {
        if (isFinishing) return
        progressDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        progressDialog = null
    }

    private fun closeBasketControlDialog() {
        if (isFinishing) return
        basketControlDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                AppLog.event(LogCategory.BasketControl, "BC screen closed")
            }
        }
        basketControlDialog = null
    }

    private fun closeBasketControlAllowPayDialog() {
        if (isFinishing) return
        basketControlAllowPayDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                AppLog.event(LogCategory.BasketControl, "BC checkout screen closed")
            }
        }
        basketControlAllowPayDialog = null
    }

    /**
     * A full-screen dialog that cannot be cancelled, whose icon pulses in alpha between 0.3 and
     * 1.0 every 1000 ms, reversing forever; it shows itself unless the activity is finishing.
     */
    private fun createProgressDialog() = Dialog(
        this,
        R.style.sagFullScreenPaymentWaitTransparentDialogStyle
    ).apply {
        setCancelable(false)
        setContentView(R.layout.dialog_payment_process)
        window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        findViewById<View>(R.id.icon).run {
            val anim: Animation = AlphaAnimation(0.3f, 1.0f).apply {
                interpolator = DecelerateInterpolator()
                duration = 1000
                repeatCount = Animation.INFINITE
                repeatMode = Animation.REVERSE
            }
            startAnimation(anim)
        }
        if (!isFinishing) {
            show()
        }
    }

    /**
     * The security-tag layout is used when the account holds security-tagged items; the caller
     * shows the dialog.
     */
    private fun createBasketControlDialog() = Dialog(
        this,
        R.style.sagFullScreenPaymentWaitTransparentDialogStyle
    ).apply {
        setCancelable(false)
        setContentView(if (AccountHolder.hasSecurityTaggedItems()) R.layout.dialog_basket_control_sectag else R.layout.dialog_basket_control)
        window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * openListener runs on every show. The checkout button closes this dialog and shows the recalc
     * progress dialog if the sync has not completed yet.
     */
    private fun createBasketControlAllowPayDialog(openListener: () -> Unit = {}) =
        Dialog(this, R.style.sagFullScreenPaymentWaitTransparentDialogStyle).apply {
            setOnShowListener {
                openListener()
            }
            setCancelable(false)
            setContentView(R.layout.dialog_basketcontrol_allowpay)
            window?.run {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            findViewById<View>(R.id.checkout).onClick {
                closeBasketControlAllowPayDialog()
                if (!syncCompleted)
                    showRecalcBasketDialog()
            }
        }

    /**
     * CheckinPresenterBinder calls this to build the check-in presenter with the activity passed
     * in.
     */
    @Suppress("FunctionName")
    @ProvidePresenter
    fun createTracker(): CheckinPresener = CheckinPresener(this)

    /**
     * A null error, or one that maps to UnknownError, leaves the stored reason unchanged.
     */
    private fun updateFailedReason(error: ProductErrorBase?) {
        error?.also { e ->
            toPaymentError(e).also {
                if (it != PaymentError.UnknownError) {
                    reason = it
                }
            }
        }
    }

    // removes locally stored cards whose alias is no longer returned by the payment service
   fun removeNotMigratedCards() {
        // Runs off the main thread, and any exception is only logged.
        doAsync({ ex: Throwable ->
            AppLog.ex(LogCategory.Data, ex)
        }) {
            AccountHolder.run {
                // Only runs when the account is linked and local keys are present; the JWT is
                // built with an empty phone id when none is stored.
                if (isAccountLinked() && profile.areLocalKeysPresent()) {
                    val currentProfile = profile
                    val response = ServiceApi.getSGPayment()
                        .getCards(
                            Preferences.paymentProviderType,
                            currentProfile.getTokenForHeimdal(),
                            CryptoUtil.generateSGPJwt(
                                currentProfile.sgpPhoneId ?: "",
                                currentProfile.keyForSGPayment()
                            )
                        )
                        .execute()
                    // A failed response or a null body leaves the stored cards untouched.
                    if (response.isSuccessful && response.body() != null) {
                        val cardsAlias =  response.body()?.map { it.alias } ?: emptyList()
                        val storedCards = getCards()
                        // For example, server aliases A and B with stored cards A and C delete C,
                        // and then the pruned set is saved.
                        storedCards.toListIgnorePaymentProvider().forEach {
                            if (! cardsAlias.contains(it.alias)) {
                                storedCards.delete(it)
                            }
                        }
                        setCards(storedCards)
                    }
                }
            }
        }
    }

    /**
     * Matches error names without regard to case; any other name gives UnknownError.
     */
    private fun toPaymentError(error: ProductErrorBase): PaymentError {
        return when {
            error.errorName.equals("InvalidMemberId", true) -> PaymentError.InvalidMemberId
            error.errorName.equals("ItemQuantityLimitExceeded", true) -> PaymentError.ItemQuantityLimitExceeded
            error.errorName.equals("MaximumBasketPriceExceeded", true) -> PaymentError.MaximumBasketPriceExceeded
            error.errorName.equals("BasketUpdateAfterPaymentDenied", true) -> PaymentError.BasketUpdateAfterPaymentDenied
            error.errorName.equals("VikingBasketApiError", true) -> PaymentError.VikingBasketApiError
            else -> PaymentError.UnknownError
        }
    }
}
