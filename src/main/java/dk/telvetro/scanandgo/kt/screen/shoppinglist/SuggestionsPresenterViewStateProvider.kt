/*
 * Supplies a new suggestions view state whenever the presenter framework asks for one for
 * SuggestionsPresenter.
 */
package dk.telvetro.scanandgo.kt.screen.shoppinglist

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SuggestionsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SuggestionsPresenterView$$State`()
    }
}
