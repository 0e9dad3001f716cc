/*
 * Gives Moxy a new ShoppingListPresenterView$$State to serve as the presenter's view state.
 */
package dk.telvetro.scanandgo.kt.screen.shoppinglist

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ShoppingListPresenter$$ViewStateProvider` : ViewStateProvider(){
    override fun getViewState(): MvpViewState<out MvpView> = `ShoppingListPresenterView$$State`()
}
