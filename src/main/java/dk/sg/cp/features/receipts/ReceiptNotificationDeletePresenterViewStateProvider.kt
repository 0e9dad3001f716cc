/*
 * Gives Moxy a new ReceiptNotificationDeletePresenterViewState for
 * ReceiptNotificationDeletePresenter each time getViewState is called.
 */
package dk.sg.cp.features.receipts

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ReceiptNotificationDeletePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ReceiptNotificationDeletePresenterViewState()
    }
}
