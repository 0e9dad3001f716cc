/*
 * Hands Moxy a new TokenRevocationPresenterView$$State to serve as the view state of
 * TokenRevocationPresenter.
 */
package dk.sg.cp.presenters

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TokenRevocationPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `TokenRevocationPresenterView$$State`()
    }
}
