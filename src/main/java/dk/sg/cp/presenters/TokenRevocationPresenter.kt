/*
 * Enqueues a Retrofit revocation call from a background block. Each outcome ends in exactly one
 * view-state call on the UI thread: onTokenRevocation with the response body, or
 * onTokenRevocationError for a build failure, a network failure, or an unsuccessful or empty
 * response.
 */
package dk.sg.cp.presenters

import dk.sg.cp.App
import dk.sg.cp.api.IDPAdminApi
import dk.sg.cp.util.StringUtils
import moxy.InjectViewState
import moxy.MvpPresenter
import okhttp3.ResponseBody
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Revokes a token at the IDP; the outcome reaches the view on the UI thread.
 */
@InjectViewState
class TokenRevocationPresenter : MvpPresenter<TokenRevocationPresenterView>(), KoinComponent {
    val idpApi: IDPAdminApi by inject()

    fun revokeToken(token: String) {
        // The error handler passed to doAsync catches any exception thrown while the call is built
        // or enqueued and routes it to onProcessError.
        doAsync({ err -> onProcessError(err) }) {
            idpApi.service().tokenRevocation(token = token)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        onProcessError(t)
                    }

                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        val body = response.body()
                        // A successful status with no body still counts as an error, so the view
                        // never receives a null body.
                        if (response.isSuccessful && body != null) {
                            App.self.runOnUiThread { viewState.onTokenRevocation(body) }
                        } else {
                            onProcessError(StringUtils.parseErrorBodyToException(response))
                        }
                    }
                })
        }
    }

    private fun onProcessError(err: Throwable) {
        App.self.runOnUiThread {
            viewState.onTokenRevocationError(err)
        }
    }
}
