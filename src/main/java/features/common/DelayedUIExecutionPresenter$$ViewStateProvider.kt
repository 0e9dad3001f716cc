/*
 * Supplies the Moxy view state that DelayedUIExecutionPresenter sends its view commands through.
 */
package features.common

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DelayedUIExecutionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `DelayedUIExecutionPresenterView$$State`()
}
