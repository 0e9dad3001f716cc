/*
 * Defines the price scanner screen's commands, which a presenter sends through Moxy's view state:
 * loading and flash are lasting toggles, while lookup and shopping-list results are one-off
 * events.
 */
package dk.sg.cp.features.pricescanner

import dk.sg.cp.api.CPProductInfo
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface PriceScannerView : MvpView {

    /**
     * Moxy keeps only the last call and replays it when a view reattaches.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun toggleLoading(isVisible : Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun toggleFlash(isEnabled : Boolean)

    /**
     * Runs once and is never replayed to a recreated view.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onProductLoadingSuccess(product : CPProductInfo)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onProductLoadingError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onAddToShoppingListSuccess(name : String, unitsOfMeasure : String = "")

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onAddToShoppingListFailed()
}
