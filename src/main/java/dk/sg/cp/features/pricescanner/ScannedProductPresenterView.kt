/*
 * View callbacks for product loading; SkipStrategy means Moxy delivers them only to an attached
 * view and does not replay them later.
 */
package dk.sg.cp.features.pricescanner

import dk.sg.cp.api.CPProductInfo
import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ScannedProductPresenterView : MvpView {
    @StateStrategyType(value = SkipStrategy::class)
    fun onProductLoaded(product: CPProductInfo)

    @StateStrategyType(value = SkipStrategy::class)
    fun onProductLoadingError(err: Throwable)
}
