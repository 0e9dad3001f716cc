/*
 * Contract for a view that gets either the loaded shopping list items or the error that stopped
 * loading.
 */
package dk.telvetro.scanandgo.kt.screen.shoppinglist

import dk.telvetro.scanandgo.kt.ShoppingListItem
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface ShoppingListPresenterView : MvpView{
    fun onListLoaded(data:List<ShoppingListItem>)
    fun onListLoadingError(e:Throwable)
}
