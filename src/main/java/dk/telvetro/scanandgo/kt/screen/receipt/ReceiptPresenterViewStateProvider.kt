/*
 * Gives Moxy a new ReceiptPresenterView state object each time one is requested.
 */
package dk.telvetro.scanandgo.kt.screen.receipt

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ReceiptPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ReceiptPresenterView$$State`()
    }
}
