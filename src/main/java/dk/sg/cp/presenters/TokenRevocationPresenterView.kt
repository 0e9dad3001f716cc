/*
 * Declares the two callbacks a view gets for a token revocation outcome.
 */
package dk.sg.cp.presenters

import moxy.MvpView

import okhttp3.ResponseBody

interface TokenRevocationPresenterView : MvpView {
    fun onTokenRevocation(resp: ResponseBody)
    fun onTokenRevocationError(err: Throwable)
}
