/*
 * Declares the two callbacks through which the most-bought-offers presenter hands its view either
 * the fetched product list or a failure.
 */
package dk.sg.cp.features.mbo

import dk.sg.cp.api.algolia.ProductInfo
import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface MBOPresenterView : MvpView {
    @StateStrategyType(SkipStrategy::class)
    fun onMBOProductInfo(products: List<ProductInfo>)

    @StateStrategyType(SkipStrategy::class)
    fun onMBOProductError(err: Throwable?)
}
