/*
 * Supplies the CatalogView$$State instance that CatalogPresenter uses as its viewState.
 */
package dk.telvetro.scanandgo.kt.screen.catalog

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `CatalogPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView?> {
        return `CatalogView$$State`()
    }
}
