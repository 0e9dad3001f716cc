/*
 * Gives Moxy a new FeatureTooglePresenterView$$State each time the presenter's view state is
 * requested.
 */
package dk.sg.cp.features.featuretoogle

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FeatureTooglePresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `FeatureTooglePresenterView$$State`()
    }
}
