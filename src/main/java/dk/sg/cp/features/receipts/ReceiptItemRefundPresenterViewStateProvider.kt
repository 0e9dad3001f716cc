/*
 * Gives Moxy a new RefundItemPresenterViewState for ReceiptItemRefundPresenter each time
 * getViewState is called.
 */
package dk.sg.cp.features.receipts

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ReceiptItemRefundPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return RefundItemPresenterViewState()
    }
}
