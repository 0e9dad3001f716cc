/*
 * Receives settings and errors from the presenter; AddToEndSingleStrategy keeps only the latest
 * call of each kind and replays it when a view reattaches.
 */
package dk.sg.cp.features.featuretoogle

import dk.sg.cp.features.featuretoogle.model.CPMemberSettings
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface FeatureTooglePresenterView : MvpView {

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun onToogleUpdate(settings: CPMemberSettings)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun onToogleError(err: Throwable, tag: String = "")
}
