/*
 * Callbacks the time-check presenter makes on its view; SkipStrategy keeps neither in the view
 * state, so later-attaching views never receive them.
 */
package dk.sg.cp.features.timestamp

import dk.sg.cp.api.CPTimeStamps
import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface TimeCheckPresenterView: MvpView {
    @StateStrategyType(SkipStrategy::class)
    fun onCheckTimeStamps(timeStamps: CPTimeStamps)

    @StateStrategyType(SkipStrategy::class)
    fun onCheckTimeStampsError(err: Throwable)
}
