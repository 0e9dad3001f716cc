/*
 * Supplies a fresh UserProfilePresenterViewState for each UserProfilePresenter to route its view
 * callbacks.
 */
package dk.sg.cp.features.offers

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `UserProfilePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return UserProfilePresenterViewState()
    }
}
