/*
 * Shows the user's receipt history in a pull-to-refresh list and forwards close and receipt taps
 * to the host through two replaceable callbacks. On view creation it wires the toolbar, refresher
 * and list, then starts the first load. The presenter answers through onReceiptsLoaded or
 * onReceiptsLoadingError, which stop the refresh spinner and then update the list, the empty view
 * or show an error message.
 */
package dk.telvetro.scanandgo.kt.screen.receipt

import android.os.Bundle
import android.view.View

import dk.telvetro.scanandgo.kt.BaseFragment
import dk.telvetro.scanandgo.kt.ShoppingCart
import dk.telvetro.scanandgo.kt.util.StringUtils
import dk.telvetro.scanandgo.lib.databinding.FragmentReceiptListBinding

import moxy.presenter.InjectPresenter

class ReceiptsListFragment : BaseFragment<FragmentReceiptListBinding>(FragmentReceiptListBinding::inflate),
    ReceiptsListPresenterView {

    @InjectPresenter
    lateinit var receiptsPresenter:ReceiptsListPresenter

    var receiptsListCloseListener:()->Unit = {}
    var receiptClickListener:(ShoppingCart)->Unit = {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    private fun configure() {
        // These lambdas read the callback properties when they run, so a host may reassign them
        // after configure has run.
        binding.toolbar.closeListener = { receiptsListCloseListener.invoke() }

        binding.viewRefresher.setOnRefreshListener { loadReceipts() }
        binding.listReceipts.receiptClickListener = { receiptClickListener.invoke(it) }
        // Passes the list's current item count to the presenter, which turns it into the next page
        // number.
        binding.listReceipts.onLoadMoreReceiptsRequestListener = { receiptsPresenter.loadMoreReceipts(it) }

        loadReceipts()
    }

    private fun loadReceipts() {
        binding.viewRefresher?.apply { isRefreshing = true }
        receiptsPresenter.loadReceipts()
    }

    override fun onReceiptsLoaded(receipts: List<ShoppingCart>) {
        binding.viewRefresher?.apply { isRefreshing = false }
        binding.listReceipts?.setData(receipts)
        // The empty view shows only for an empty list; once a page has returned any carts, the
        // list holds at least the appended blank cart.
        binding.elb.empty?.apply { visibility = if(receipts.isEmpty()) View.VISIBLE else View.GONE }
    }

    override fun onReceiptsLoadingError(e: Throwable) {
        binding.viewRefresher?.apply { isRefreshing = false }
        // The close callback is handed to showMessage together with the message text.
        showMessage(StringUtils.getErrorMessageResource(e), receiptsListCloseListener)
    }
}
