/*
 * Exchanges an authorization code and its code verifier for a token through the IDP admin API and
 * delivers the outcome to the view state on the UI thread. fetchToken starts the call from a
 * background task. Exceptions thrown while starting the request, network failures and unsuccessful
 * HTTP statuses all end in onTokenError, while a successful response with no body reports nothing.
 */
package dk.sg.cp.presenters

import dk.sg.cp.App
import dk.sg.cp.api.IDPAdminApi
import dk.sg.cp.api.idp.CPTokenResponse
import dk.sg.cp.util.StringUtils
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@InjectViewState
class TokenPresenter : MvpPresenter<TokenPresenterView>(), KoinComponent {
    /**
     * Resolved lazily from Koin on first use.
     */
    val idpApi: IDPAdminApi by inject()

    fun fetchToken(code: String, codeVerifier: String) {
        // This handler receives exceptions thrown inside the async block itself, such as while
        // building the request, before any callback exists.
        doAsync(
                { err ->
                    onProcessTokenError(err)
                }) {
            idpApi.service().getToken(code = code, codeVerifier = codeVerifier)
                    .enqueue(object : Callback<CPTokenResponse> {
                        override fun onFailure(call: Call<CPTokenResponse>, t: Throwable) {
                            onProcessTokenError(t)
                        }

                        override fun onResponse(call: Call<CPTokenResponse>, response: Response<CPTokenResponse>) {
                            if (response.isSuccessful) {
                                val tokenResponse = response.body()
                                App.self.runOnUiThread {
                                    // A successful response with a null body calls no view method,
                                    // so the view gets neither a token nor an error.
                                    tokenResponse?.let {
                                        viewState.onTokenReceived(tokenResponse)
                                    }
                                }
                            } else {
                                App.self.runOnUiThread {
                                    // StringUtils turns the error body of a non-successful
                                    // response into a Throwable, so the view handles it through
                                    // the same callback as network failures.
                                    viewState.onTokenError(StringUtils.parseErrorBodyToException(response))
                                }
                            }
                        }
                    })
        }
    }

    private fun onProcessTokenError(err: Throwable) {
        App.self.runOnUiThread {
            viewState.onTokenError(err)
        }
    }

}
