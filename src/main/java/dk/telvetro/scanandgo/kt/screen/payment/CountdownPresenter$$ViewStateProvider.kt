/*
 * Gives Moxy a new CountdownPresenterView$$State, through which CountdownPresenter's tick commands
 * reach views.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CountdownPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CountdownPresenterView$$State`()
    }
}
