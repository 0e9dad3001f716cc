/*
 * Carries the result of a payment to the screen: an error with its PaymentError reason,
 * completion, skip, cancel, or a 3D requirement.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * One-shot commands, so a reattached view does not receive these results a second time.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface PaymentPresenterView: MvpView {
    fun onPaymentError(reason: PaymentError)
    fun onPaymentCompleted()
    fun onPaymentSkip()
    fun onPaymentCancel()
    fun onRequire3D()
}
