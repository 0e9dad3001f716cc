/*
 * Returns a new token view state object on each getViewState call, for Moxy to use as
 * TokenPresenter's viewState.
 */
package dk.sg.cp.presenters

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TokenPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `TokenPresenterView$$State`()
    }

}
