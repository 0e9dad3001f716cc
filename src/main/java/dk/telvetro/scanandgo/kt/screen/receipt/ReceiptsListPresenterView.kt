/*
 * Declares the two results the presenter delivers to the receipts screen; the interface's strategy
 * makes each call execute once and never replay afterward.
 */
package dk.telvetro.scanandgo.kt.screen.receipt

import dk.telvetro.scanandgo.kt.ShoppingCart

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface ReceiptsListPresenterView: MvpView {

    fun onReceiptsLoaded(receipts: List<ShoppingCart>)
    fun onReceiptsLoadingError(e:Throwable)
}
