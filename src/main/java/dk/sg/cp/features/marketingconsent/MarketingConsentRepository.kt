/*
 * Wraps the IDP admin API so that callers can read the token holder's profile and post consent
 * changes through plain callbacks. Each method enqueues an asynchronous call that carries the
 * token from HttpHeaders. It reports the result through at most one optional callback: success on
 * a 2xx response, or error with either the parsed error body or the transport failure. No state is
 * kept beyond the lazily resolved API.
 */
package dk.sg.cp.features.marketingconsent

import dk.sg.cp.api.HttpHeaders
import dk.sg.cp.api.IDPAdminApi
import dk.sg.cp.api.idp.CPStoresUserData
import dk.sg.cp.api.idp.CPUserProfile
import dk.sg.cp.api.idp.UserData
import dk.sg.cp.util.StringUtils
import okhttp3.ResponseBody
import org.koin.core.KoinComponent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MarketingConsentRepository : KoinComponent {
    /**
     * The root scope is read once, at construction; the API itself is resolved from it only on
     * first use.
     */
    private val rootScope = getKoin().rootScope

    private val idpApi : IDPAdminApi by lazy {
        rootScope.get<IDPAdminApi>()
    }

    /**
     * Get current user's profile information
     * */
    fun getUserProfile(onSuccess: ((CPUserProfile) -> Unit)? = null, onError: ((Throwable) -> Unit)? = null) {
        idpApi.service().getUserProfile(HttpHeaders.getToken()).enqueue(object: Callback<CPUserProfile> {
            override fun onResponse(call: Call<CPUserProfile>, response: Response<CPUserProfile>) {
                if(response.isSuccessful) {
                    // A successful response with a null body calls neither callback, so the caller
                    // gets no signal at all.
                    response.body()?.let {
                        onSuccess?.invoke(it)
                    }
                } else {
                    // Non-2xx responses arrive here rather than in onFailure; their error body is
                    // turned into a Throwable for the caller.
                    onError?.invoke(StringUtils.parseErrorBodyToException(response))
                }
            }

            override fun onFailure(call: Call<CPUserProfile>, t: Throwable) {
                // Network errors, and failures while building the request or processing the
                // response, land here.
                onError?.invoke(t)
            }
        })
    }

    /**
     * Save the current marketing consent user profile data
     * */
    fun updateUserProfile(userData: UserData, onSuccess: (() -> Unit)? = null, onError: ((Throwable) -> Unit)? = null) {
        // The response body is never read, so the status code alone decides between success and
        // error.
        idpApi.service().postUserProfile(userData, HttpHeaders.getToken()).enqueue(object: Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if(response.isSuccessful) {
                    onSuccess?.invoke()
                } else {
                    onError?.invoke(StringUtils.parseErrorBodyToException(response))
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onError?.invoke(t)
            }
        })
    }

    /**
     * Save the current marketing consent data for the stores
     * */
    fun updateUserProfileForStores(userData: CPStoresUserData, onSuccess: (() -> Unit)? = null, onError: ((Throwable) -> Unit)? = null) {
        // Uses the same postUserProfile endpoint as updateUserProfile but sends the store-specific
        // payload type; the handling of success and error is identical.
        idpApi.service().postUserProfile(userData, HttpHeaders.getToken()).enqueue(object: Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if(response.isSuccessful) {
                    onSuccess?.invoke()
                } else {
                    onError?.invoke(StringUtils.parseErrorBodyToException(response))
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onError?.invoke(t)
            }
        })
    }
}
