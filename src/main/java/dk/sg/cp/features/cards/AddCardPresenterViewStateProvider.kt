/*
 * Gives Moxy a new AddCardPresenterViewState whenever AddCardPresenter needs its view state.
 */
package dk.sg.cp.features.cards

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AddCardPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = AddCardPresenterViewState()
}
