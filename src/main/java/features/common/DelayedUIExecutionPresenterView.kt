/*
 * View contract for the delayed callback, never replayed to views attached later.
 */
package features.common

import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(SkipStrategy::class)
interface DelayedUIExecutionPresenterView : MvpView {

    fun onExecureAfterDelay()
}
