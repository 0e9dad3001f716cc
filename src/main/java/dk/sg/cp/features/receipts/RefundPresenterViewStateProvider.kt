/*
 * Supplies a fresh RefundPresenterViewState whenever Moxy needs a view state for RefundPresenter.
 */
package dk.sg.cp.features.receipts

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RefundPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return RefundPresenterViewState()
    }
}
