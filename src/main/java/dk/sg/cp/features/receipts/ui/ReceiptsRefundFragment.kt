/*
 * Shows the refund details of one receipt. After the view is created it routes back-button and
 * list clicks to lambdas the host can set, then subscribes the presenter to the refund feed for
 * the receipt's id. The presenter answers through onRefundFeedUpdate or onRefundFeedError.
 * setreceipt must run before the view is created, or the id sent is an empty string.
 */
package dk.sg.cp.features.receipts.ui

import android.os.Bundle
import android.view.View

import dk.sg.cp.BaseFragment
import dk.sg.cp.databinding.FragmentReceiptRefundierBinding
import dk.sg.cp.features.receipts.RefundPresenter
import dk.sg.cp.features.receipts.RefundPresenterView
import dk.sg.cp.features.receipts.model.CPReceipt
import dk.sg.cp.features.receipts.model.CPRefundDetailHeader
import dk.sg.cp.features.receipts.model.CPRefundItem

import java.net.UnknownHostException

import moxy.presenter.InjectPresenter

class ReceiptsRefundFragment : BaseFragment<FragmentReceiptRefundierBinding>(
    FragmentReceiptRefundierBinding::inflate
), RefundPresenterView {


    var receipt: CPReceipt? = null
    @InjectPresenter
    lateinit var refundPresenter: RefundPresenter
    var onQuitReceiptDetail: () -> Unit = {}
    var onRefundItemClicked: (CPRefundItem) -> Unit = {}
    var onNoRefundables: (String) -> Unit = {}
    var onTermsClicked: (CPRefundItem) -> Unit = {}


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    private fun configure() {
        useDarkStatusBarText()

        // These lambdas read the callback properties only when invoked, so the host may replace
        // them after configure has run.
        binding.backView.backListener = { onQuitReceiptDetail() }

        binding.viewReceiptsList.onRefundItemClicked = { onRefundItemClicked(it) }
        binding.viewReceiptsList.onTermsClicked = { onTermsClicked(it) }

        refundPresenter.subscribeToRefundFeed(receipt?.id ?: "")

    }

    fun setreceipt(r : CPReceipt) { this.receipt = r }

    override fun onRefundFeedUpdate(data: List<CPRefundDetailHeader>) {
        // Only the first header is used, and its title goes to the app bar.
        val first = data.first()
        binding.backView.viewAppBarTitle.setText(first.header)

        if( first.lineItems!!.isNotEmpty() ) {
            // Puts the receipt's store id onto the header before the list receives it; it is null
            // when no receipt was set.
            first.storeId = receipt?.storeId
            binding.viewReceiptsList.setData(first)
        } else {
            onNoRefundables( first.header ?: "" )
        }
    }

    override fun onRefundFeedError(err: Throwable) {
        // A host-lookup failure gets the network dialog, and any other error goes to showError.
        if ( err is UnknownHostException) showNetDialog()
        else showError(err)

    }

}
