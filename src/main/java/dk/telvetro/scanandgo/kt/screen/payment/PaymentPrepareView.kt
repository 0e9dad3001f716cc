/*
 * Lets the prepare presenter deliver either a basket-control screening decision or a selection
 * failure to the payment screen.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import dk.telvetro.scanandgo.api.heimdal.ApiScreeningDecision
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * With OneExecutionStateStrategy, each command runs once and is not replayed when a view
 * reattaches.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface PaymentPrepareView: MvpView {
    fun onScreeningDecision(value: ApiScreeningDecision)
    fun onSelectionError()
}
