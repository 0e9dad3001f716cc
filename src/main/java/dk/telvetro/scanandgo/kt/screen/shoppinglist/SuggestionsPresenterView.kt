/*
 * Contract for a view that gets either the loaded product suggestions or the loading error, each
 * command executed once.
 */
package dk.telvetro.scanandgo.kt.screen.shoppinglist

import dk.telvetro.scanandgo.kt.ProductSuggestion
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface SuggestionsPresenterView : MvpView{
    fun onDataLoaded(data:List<ProductSuggestion>)
    fun onDataLoadingError(e:Throwable)
}
