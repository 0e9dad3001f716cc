/*
 * Supplies Moxy with the view state for ShoppingListActionsPresenter, creating a new
 * ShoppingListPresenterView$$State on every request.
 */
package dk.sg.cp.presenters

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ShoppingListActionsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ShoppingListPresenterView$$State`()
    }
}
