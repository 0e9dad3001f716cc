/*
 * Creates a new SearchFiltersPresenterViewState each time Moxy asks for one for
 * SearchFiltersPresenter.
 */
package dk.sg.cp.features.search

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SearchFiltersPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SearchFiltersPresenterViewState()
    }
}
