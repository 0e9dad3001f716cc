/*
 * Callbacks the login presenter posts to the view on the UI thread.
 */
package dk.sg.cp.features.login

import moxy.MvpView

interface CPBAckendLoginPresenterView : MvpView {
    fun onLoginCompleted(newSignup: Boolean, nextAction: PostLoginAction)
    fun onLoginError(err: Throwable)
}
