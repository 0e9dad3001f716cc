/*
 * Declares the screening outcomes the presenter can show; each call reaches a view once, through
 * the one-execution strategy.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface PaymentScreeningView: MvpView {

    fun onOk()

    fun onRecalc()

    fun onFailed()

    fun onAborted()

    fun onBlocked()

    fun onBlockedWait()

    fun onStarted()
}
