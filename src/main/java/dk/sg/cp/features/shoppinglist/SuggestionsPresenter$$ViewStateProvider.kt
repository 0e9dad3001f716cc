/*
 * Returns a new SuggestionsPresenterView$$State on every call, so each call gets its own command
 * queue.
 */
package dk.sg.cp.features.shoppinglist

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SuggestionsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SuggestionsPresenterView$$State`()
    }
}
