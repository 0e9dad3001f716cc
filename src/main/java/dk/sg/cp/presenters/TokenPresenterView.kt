/*
 * Callbacks through which TokenPresenter reports a token or a failure.
 */
package dk.sg.cp.presenters

import dk.sg.cp.api.idp.CPTokenResponse
import moxy.MvpView

interface TokenPresenterView : MvpView {
    fun onTokenReceived(cpTokenResponse: CPTokenResponse)

    fun onTokenError(err: Throwable)
}
