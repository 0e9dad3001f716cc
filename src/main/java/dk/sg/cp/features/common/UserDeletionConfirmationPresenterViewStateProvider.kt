package dk.sg.cp.features.common

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies a fresh view state per presenter.
 */
class `UserDeletionConfirmationPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return UserDeletionConfirmationPresenterViewState()
    }
}
