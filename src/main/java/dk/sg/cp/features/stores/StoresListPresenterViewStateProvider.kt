/*
 * Tells Moxy which view state to build for StoresListPresenter: a new StoresPresenterViewState
 * each call.
 */
package dk.sg.cp.features.stores

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `StoresListPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return StoresPresenterViewState()
    }
}
