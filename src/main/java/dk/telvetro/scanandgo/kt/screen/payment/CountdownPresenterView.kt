/*
 * The one callback through which CountdownPresenter reports each tick: total seconds, seconds left
 * and whether the count finished.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface CountdownPresenterView : MvpView {
    fun onCountdownTick(total: Int, left: Int, completed: Boolean)
}
