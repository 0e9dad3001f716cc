/*
 * Callback sent on each check-in state change; the one-execution strategy delivers each command
 * once.
 */
package dk.telvetro.scanandgo.kt.screen.main

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface CheckinPresenerView:MvpView
{
    fun stateChanged()
}
