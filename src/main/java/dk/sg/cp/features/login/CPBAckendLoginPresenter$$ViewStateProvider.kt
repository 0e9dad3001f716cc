/*
 * Gives Moxy a new CPBAckendLoginPresenterView$$State each time the presenter's view state is
 * requested.
 */
package dk.sg.cp.features.login

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CPBAckendLoginPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CPBAckendLoginPresenterView$$State`()
    }
}
