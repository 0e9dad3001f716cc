/*
 * Basket-status callbacks; with the one-execution strategy each command runs on a view once and is
 * then dropped.
 */
package dk.telvetro.scanandgo.kt.screen.main

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface BasketStatusView:MvpView
{
    fun onBasketAlreadyPaid()

    fun onBasketPendingState()
}
