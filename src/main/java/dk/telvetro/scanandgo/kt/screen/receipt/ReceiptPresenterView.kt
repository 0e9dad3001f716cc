/*
 * Callbacks the receipt presenter sends to its screen. OneExecutionStateStrategy applies to every
 * method, so each call reaches an attached view once.
 */
package dk.telvetro.scanandgo.kt.screen.receipt

import dk.telvetro.scanandgo.kt.ShoppingCart
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface ReceiptPresenterView : MvpView {

    fun onReceiptLoaded(receipt: ShoppingCart)
    /**
     * t is null when the lookup returned no purchase rather than throwing.
     */
    fun onReceiptLoadingError(t: Throwable?)
    fun onRequestDetails(receipt: ShoppingCart, shouldOpen: Boolean)

    fun onRefundError(t: Throwable)
    fun onRefundSuccess()
}
