/*
 * Callbacks the presenter uses to deliver a feed or a failure. Under SkipStrategy, a command
 * reaches only a view that is currently attached and is not replayed when a view reattaches.
 */
package dk.sg.cp.features.localpricereduction

import dk.sg.cp.features.localpricereduction.model.CPLPRItem
import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface LocalPriceReductionPresenterView : MvpView {

    @StateStrategyType(value = SkipStrategy::class)
    fun onLocalPriceReductionFeedUpdate(lprItem: CPLPRItem)

    @StateStrategyType(value = SkipStrategy::class)
    fun onLocalPriceReductionFeedError(err: Throwable)
}
