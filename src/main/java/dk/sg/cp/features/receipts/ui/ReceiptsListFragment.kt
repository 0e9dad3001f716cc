/*
 * Shows the receipts feed and lets the user dismiss receipt notifications. The receipts presenter
 * pushes feed data and errors into the list view. A tap on a notification marks its row as loading
 * and asks the delete presenter, whose answer then removes the row or clears its loader. Taps on
 * receipts and requests for help go to whatever the host has assigned to the two callbacks.
 */
package dk.sg.cp.features.receipts.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.BaseFragment
import dk.sg.cp.databinding.FragmentReceiptsBinding
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.features.coupons.model.LoadingStatus
import dk.sg.cp.features.receipts.ReceiptNotificationDeletePresenter
import dk.sg.cp.features.receipts.ReceiptNotificationDeletePresenterView
import dk.sg.cp.features.receipts.ReceiptsPresenter
import dk.sg.cp.features.receipts.ReceiptsPresenterView
import dk.sg.cp.features.receipts.model.CPReceipt
import dk.sg.cp.features.receipts.model.CPReceiptTemp
import dk.sg.cp.helpers.BrandingUtil
import java.net.UnknownHostException
import moxy.presenter.InjectPresenter

/**
 * The receipts tab: the user's receipts and receipt notifications. A tapped receipt goes to the
 * host; a tapped notification is hidden on the backend and then removed from the list.
 */
class ReceiptsListFragment : BaseFragment<FragmentReceiptsBinding>(FragmentReceiptsBinding::inflate),
    ReceiptsPresenterView, ReceiptNotificationDeletePresenterView {

    @InjectPresenter
    lateinit var receiptsPresenter: ReceiptsPresenter

    @InjectPresenter
    lateinit var receiptNotificationDeletePresenter: ReceiptNotificationDeletePresenter

    /**
     * Both callbacks are set by the host and do nothing until then; the help button and the list's
     * own help entry share the second one.
     */
    var onReceiptSelected: (CPReceipt) -> Unit = {}
    var onStartReceiptExplainer: () -> Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        useDarkStatusBarText()
        // Only weblate-branded builds replace the toolbar title with the translated text; the
        // others keep the title from the layout.
        if (BrandingUtil.isWeblateScreen) {
            binding.backView.title = getTranslationValue("S40_BottomNavigationReceiptsTitle")
        }
        binding.btnHelpFragment.setOnClickListener { onStartReceiptExplainer() }
        binding.viewReceiptsList.onReceiptSelected = { onReceiptSelected(it) }
        binding.viewReceiptsList.onStartReceiptExplainer = { onStartReceiptExplainer() }
        // A notification with a null or blank id is ignored, so no loader is left spinning for a
        // request that is never sent.
        binding.viewReceiptsList.onReceiptNotifClicked = { receipt ->
            receipt.id?.takeIf { it.isNotBlank() }?.let {
                binding.viewReceiptsList.updateLoadingStatus(it, LoadingStatus.SHOW)
                receiptNotificationDeletePresenter.deleteReceiptNotification(it)
            }
        }
        receiptsPresenter.subscribeToReceiptsFeed()
    }

    override fun onReceiptsFeedUpdate(data: CPReceiptTemp, cards: Int) {
        binding.viewReceiptsList.setData(data, cards)
    }

    override fun onReceiptsFeedError(err: Throwable) {
        // An UnknownHostException, meaning no network, gets the network dialog; any other failure
        // gets the generic error.
        if (err is UnknownHostException) showNetDialog() else showError(err)
    }

    /**
     * When removed is false, the row stays and only its loader is hidden, so the user can tap it
     * again.
     */
    override fun onReceiptDeleted(itemId: String, removed: Boolean) {
        if (removed) binding.viewReceiptsList.removeItem(itemId)
        else binding.viewReceiptsList.updateLoadingStatus(itemId, LoadingStatus.HIDE)
    }

    override fun onReceiptDeleteError(err: Throwable) {
        showError(err)
    }
}
