/*
 * Gives Moxy a new CanaryPresenterView$$State as the view state for a CanaryPresenter.
 */
package dk.sg.cp.features.login

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CanaryPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `CanaryPresenterView$$State`()
    }
}
