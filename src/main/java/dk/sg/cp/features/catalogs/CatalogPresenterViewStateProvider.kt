/*
 * Gives Moxy a new CatalogViewState to serve as the presenter's view state.
 */
package dk.sg.cp.features.catalogs

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CatalogPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = CatalogViewState()
}
