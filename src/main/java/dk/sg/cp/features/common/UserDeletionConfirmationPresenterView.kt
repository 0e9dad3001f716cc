/*
 * Callbacks the presenter uses to deliver the confirmation or a failure.
 */
package dk.sg.cp.features.common

import dk.sg.cp.api.UserDeleteConfirmation
import moxy.MvpView

interface UserDeletionConfirmationPresenterView: MvpView {
    fun onUserDeletionConfirmation(resp: UserDeleteConfirmation)
    fun onUserDeletionConfirmationError(err: Throwable)
}
