/*
 * Hosts the receipt screen. When the view is created, it wires the toolbar, the contact link and
 * the list callbacks to the presenter, then asks the presenter to load the receipt named by id.
 * The presenter answers through the ReceiptPresenterView methods, which fill the list, show
 * errors, hide the refund progress overlay and pass detail requests on to the list. id must be set
 * before the view is created, because loading happens only once, in onViewCreated.
 */
package dk.telvetro.scanandgo.kt.screen.receipt

import android.os.Bundle
import android.view.View
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.BaseFragment
import dk.telvetro.scanandgo.kt.ShoppingCart
import dk.telvetro.scanandgo.kt.util.IntentUtils
import dk.telvetro.scanandgo.kt.util.StringUtils
import dk.telvetro.scanandgo.kt.util.underline
import dk.telvetro.scanandgo.lib.databinding.FragmentReceiptInfoBinding
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.sdk27.coroutines.onClick

open class ReceiptFragment : BaseFragment<FragmentReceiptInfoBinding>(FragmentReceiptInfoBinding::inflate), ReceiptPresenterView {

    @InjectPresenter
    lateinit var receiptPresenter: ReceiptPresenter

    /**
     * Defaults to a no-op. It is also passed as the follow-up action for the message shown when
     * loading fails.
     */
    var receiptCloseListener: () -> Unit = { }

    /**
     * If id stays null, no load is requested and the list stays empty.
     */
    var id: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // configure runs first, so the list callbacks are in place before any loaded data fills
        // the list.
        configure()
        loadReceipt()
    }

    private fun configure() {
        binding.ReceiptContactUs.underline()
        binding.ReceiptContactUs.onClick { sendFeedback() }

        binding.toolbar.closeListener = { receiptCloseListener() }
        
        binding.listReceipt.requestBarcode = { receipt, shouldOpen -> receiptPresenter.requestBarcode(receipt, shouldOpen) }
        // The progress overlay shown here is hidden again only by onRefundError or
        // onRefundSuccess.
        binding.listReceipt.refundItem = { item, basket ->
            binding.progressLayout.visibility = View.VISIBLE
            receiptPresenter.refund(item, basket)
        }
    }

    private fun loadReceipt() {
        id?.let { receiptPresenter.loadReceipt(it) }
    }

    override fun onReceiptLoaded(receipt: ShoppingCart) {
        binding.listReceipt.setData(receipt)
    }

    override fun onReceiptLoadingError(t: Throwable?) {
        // Unlike a refund error, this message also receives receiptCloseListener, so a failed load
        // can lead out of the screen.
        showMessage(StringUtils.getErrorMessageResource(t!!), receiptCloseListener)
    }

    override fun onRefundError(t: Throwable) {
        binding.progressLayout.visibility = View.GONE
        showMessage(StringUtils.getErrorMessageResource(t))
    }

    override fun onRefundSuccess() {
        binding.progressLayout.visibility = View.GONE
        // Rebinds every existing row instead of rebuilding the list with setData.
        binding.listReceipt.notifyDataSetChanged()
    }

    private fun sendFeedback() {
        IntentUtils.runBrowserIntentOrShowError(this, Preferences.feedbackUrl)
    }

    override fun onRequestDetails(receipt: ShoppingCart, shouldOpen: Boolean) {
        binding.listReceipt.updateDetails(receipt, shouldOpen)
    }
}
