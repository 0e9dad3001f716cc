/*
 * Supplies the presenter with a new receipts view state object, through which all of its viewState
 * calls pass.
 */
package dk.telvetro.scanandgo.kt.screen.receipt

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ReceiptsListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ReceiptsListPresenterView$$State`()
    }
}
