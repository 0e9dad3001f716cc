/*
 * Declares no commands, so the one-execution strategy has nothing to apply to.
 */
package dk.telvetro.scanandgo.kt.screen.main

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface NewsPresenterView : MvpView {

}
