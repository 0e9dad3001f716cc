/*
 * Gives Moxy a new PaymentPresenterView$$State object each time it asks for this presenter's view
 * state.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `PaymentPresenter2$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `PaymentPresenterView$$State`()
    }
}
