/*
 * Gives Moxy a new NotificationPresenterViewState each time NotificationPresenter needs one.
 */
package dk.sg.cp.features.notifications

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `NotificationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = NotificationPresenterViewState()
}
