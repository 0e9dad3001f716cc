/*
 * Supplies a fresh ReceiptsPresenterViewState whenever Moxy needs a view state for
 * ReceiptsPresenter.
 */
package dk.sg.cp.features.receipts

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ReceiptsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ReceiptsPresenterViewState()
    }
}
