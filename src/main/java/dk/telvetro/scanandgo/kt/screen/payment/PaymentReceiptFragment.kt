/*
 * Shows a full-screen receipt dialog after payment, with a QR code encoded from the last
 * purchase's gate-opening barcode and a summary of item count and total. onCreateDialog sets
 * screen brightness to maximum and onDismiss restores it. onViewCreated lays out the close button
 * and the alarm-hints link, draws the QR code and then starts the countdown presenter. Each
 * onCountdownTick refreshes the timer text and the hints link. When the countdown completes, it
 * either switches to the expired panel or closes through receiptTimedOutListener, depending on
 * whether the fragment was paused since the QR code was shown.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.journeyapps.barcodescanner.BarcodeEncoder
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.BaseDialogFragment
import dk.telvetro.scanandgo.kt.util.FormatUtils
import dk.telvetro.scanandgo.kt.util.underline
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.FragmentPaymentReceiptBinding
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import dk.telvetro.scanandgo.sdk.ParametersProvider
import dk.telvetro.scanandgo.sdk.ResourceProvider
import moxy.presenter.InjectPresenter

class PaymentReceiptFragment : BaseDialogFragment<FragmentPaymentReceiptBinding>(FragmentPaymentReceiptBinding::inflate), CountdownPresenterView {
    /**
     * Callbacks set by the host; each defaults to a no-op, so an unset listener does nothing.
     */
    var receiptTimedOutListener: () -> Unit = {}
    var closeReceiptListener: () -> Unit = {}
    var showReceiptListener: () -> Unit = {}
    /**
     * Countdown length passed to countdownPresenter.start; null falls back to the RECEIPT_DURATION
     * config integer.
     */
    var qrTimeout: Int? = null

    @InjectPresenter
    lateinit var countdownPresenter: CountdownPresenter

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; it
     * is used only to delay showReceiptListener.
     */
    private var handler = Handler()
    /**
     * Decides the timeout outcome in onCountdownTick: true means the QR code was not on screen the
     * whole time, so the receipt closes instead of showing the expired panel.
     */
    private var pauseDuringQrDisplayHappened = false
    private lateinit var brightnessController: BrightnessController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set the style to full-screen
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.sagFullScreenDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        fragmentListener?.onBeforeViewCreated(this)
        super.onViewCreated(view, savedInstanceState)

        configure()
        displayBarcodes()

        // The countdown starts only after configure and displayBarcodes, because onCountdownTick
        // reads views and flags they set up.
        countdownPresenter.start(qrTimeout ?: ResourceProvider.getConfigValueInt(R.integer.RECEIPT_DURATION))

        fragmentListener?.onAfterViewCreated(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The back key does not dismiss directly; it asks for confirmation, and the lambda passed
        // to showMessage logs the event and calls closeReceiptListener.
        val dialog = object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                showMessage(getString(R.string.PaymentDone_ConfirmCloseTitle), getString(R.string.PaymentDone_ConfirmCloseMessage)) {
                    AppLog.event(LogCategory.Pay, "QR screen closed - back button")
                    closeReceiptListener()
                }
            }
        }
        dialog.setOnShowListener {
            // showReceiptListener is posted 50 ms after the dialog is shown rather than called
            // inside the show callback.
            handler.postDelayed({ showReceiptListener() }, 50)
        }
        // brightnessController is lateinit and onDismiss reads it, so onCreateDialog must have run
        // before any dismissal.
        brightnessController = BrightnessController(requireActivity()).apply { setBrightnessToMax() }
        return dialog
    }

    override fun onPause() {
        super.onPause()
        pauseDuringQrDisplayHappened = true
    }

    /**
     * A single lazily created hints fragment; the isAdded checks keep it from being shown twice or
     * dismissed when it is not showing.
     */
    val alarmDeactivationHints by lazy { AlarmDeactivationHintsFragment() }

    companion object {
        private const val HIDE_ALARM_DEACTIVATION_HINTS_LINK_TIMER_THRESHOLD = 10
    }

    override fun onDismiss(dialog: DialogInterface) {
        brightnessController.restoreBrightness()
        super.onDismiss(dialog)
    }

    private fun displayBarcodes() {
        val lastPurchase = AccountHolder.getLastPurchase()
        val lastPurchaseBarcode = lastPurchase?.gateOpeningBarcode ?: ""
        val numItems = lastPurchase?.computeTotalItems()
        // The displayed amount adds the applied digital refund back onto totalPrice; with no
        // purchase both terms are 0.
        val amount = (lastPurchase?.totalPrice ?: 0) + (lastPurchase?.digitalRefundAmountApplied ?: 0)
        val totalAmount = FormatUtils.formatMoneyAmount(amount, showRounding = true, separateThousands = true)
        var paymentSummary = getString(R.string.PaymentDone_PaymentSummary, numItems.toString(), totalAmount)
        paymentSummary = paymentSummary.replace("{numberOfItems}", numItems.toString()).replace("{totalAmount}", totalAmount)
        // Plural suffix: 3 items turns "(r)" into "r", and 1 item removes it. A null count (no
        // purchase) is also not 1, so it gets "r".
        if (numItems != 1) paymentSummary = paymentSummary.replace("(r)", "r") else paymentSummary = paymentSummary.replace("(r)", "")
        binding.items.text = paymentSummary
        binding.itemsCurrency.text = "kr"

        if (lastPurchaseBarcode.isNotBlank()) {
            // The flag is reset once there is a barcode to show, so only pauses from here on lead
            // to closing at timeout.
            pauseDuringQrDisplayHappened = false

            try {
                // 180 dp converted to pixels, e.g. density 2.0 gives a 360 × 360 px matrix; MARGIN
                // 0 removes the quiet zone.
                val qrCodeSize = (180 * resources.displayMetrics.density).toInt()
                val hints = mapOf(EncodeHintType.MARGIN to 0)
                val writer: BitMatrix = MultiFormatWriter().encode(lastPurchaseBarcode, BarcodeFormat.QR_CODE, qrCodeSize, qrCodeSize, hints)
                val barcodeEncoder = BarcodeEncoder()

                binding.imageReceiptCode.setImageBitmap(barcodeEncoder.createBitmap(writer))
            } catch (e: Exception) {
                AppLog.ex(LogCategory.Receipt, e)
            }

            binding.imageReceiptCode.visibility = View.VISIBLE
        }
    }

    private fun configure() {
        val closeReceiptAllowed = ParametersProvider.instance.isCloseReceiptAllowed

        if (closeReceiptAllowed) {
            binding.closeBtn.visibility = View.VISIBLE
            binding.closeBtn.setOnClickListener {
                // Once the expired panel is showing, the close button skips confirmation and
                // reports a timeout instead of a normal close.
                if (binding.expiredCodeBlock.isVisible) {
                    AppLog.event(LogCategory.Pay, "QR screen closed - from expired panel")
                    receiptTimedOutListener()
                } else {
                    // Trigger the callbacks provided by the user via ParametersProvider
                    val handled = ParametersProvider.instance.sagExternalDialogProvider?.showQrGatewayCodeCloseConfirmationDialog(requireContext()) {
                        AppLog.event(LogCategory.Pay, "QR screen closed - close button")
                        closeReceiptListener()
                    } ?: false

                    // handled is false when no external dialog provider is set or the provider
                    // returns false; in both cases the built-in confirmation is used.
                    if (!handled) {
                        showMessage(getString(R.string.PaymentDone_ConfirmCloseTitle), getString(R.string.PaymentDone_ConfirmCloseMessage)) {
                            AppLog.event(LogCategory.Pay, "QR screen closed - close button")
                            closeReceiptListener()
                        }
                    }
                }
            }

            if (ParametersProvider.instance.underlineTopRightCornerCloseButtons) {
                val spanable = SpannableString(binding.closeBtn.text)
                // A single UnderlineSpan covers the whole button text from 0 to its length.
                spanable.setSpan(UnderlineSpan(), 0, spanable.length, 0)
                binding.closeBtn.text = spanable
            }
        } else {
            binding.closeBtn.visibility = View.GONE
        }

        binding.alarmDeactivationHintsLink.visibility = if (AccountHolder.shouldShowAlarmDeactivationHints()) View.VISIBLE else View.GONE
        binding.alarmDeactivationHintsLink.underline()

        // The link is bound to the same lazy instance, so repeated taps while the hints are open
        // are ignored.
        binding.alarmDeactivationHintsLink.setOnClickListener {
            if (!alarmDeactivationHints.isAdded) {
                alarmDeactivationHints.showNow(childFragmentManager, alarmDeactivationHints::class.simpleName)
            }
        }
    }

    /**
     * Replaces the QR view, the timer, the thank-you text and the code with the expired panel,
     * which also changes how configure's close button behaves.
     */
    fun showExpiredMode() {
        binding.expiredCodeBlock.visibility = View.VISIBLE
        binding.imageContainer.visibility = View.GONE
        binding.timer.visibility = View.GONE
        binding.thankYouText.visibility = View.GONE
        binding.code.visibility = View.GONE
    }

    override fun onCountdownTick(total: Int, left: Int, completed: Boolean) {
        binding.timer.text = getString(R.string.PaymentDone_Timeout, left)

        // At 10 seconds or fewer remaining, e.g. left = 10, the link is hidden even when hints are
        // enabled, and an open hints dialog is dismissed.
        val hideAlarmDeactivationHintsLink = left <= HIDE_ALARM_DEACTIVATION_HINTS_LINK_TIMER_THRESHOLD
        binding.alarmDeactivationHintsLink.visibility =  if (AccountHolder.shouldShowAlarmDeactivationHints() && !hideAlarmDeactivationHintsLink) View.VISIBLE else View.GONE
        if (hideAlarmDeactivationHintsLink && alarmDeactivationHints.isAdded) {
            alarmDeactivationHints.dismiss()
        }

        // The else below belongs to the inner if, so both branches run only on the completed tick.
        if (completed)
            if (!pauseDuringQrDisplayHappened) {
                AppLog.event(LogCategory.Pay, "QR expired info shown - timeout")
                showExpiredMode()
            } else {
                AppLog.event(LogCategory.Pay, "QR screen closed - timeout")
                receiptTimedOutListener()
            }
    }
}
