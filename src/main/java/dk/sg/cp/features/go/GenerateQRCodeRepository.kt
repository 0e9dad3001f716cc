/*
 * Fetches a QR code string asynchronously from the admin API and reports the outcome through
 * optional callbacks. Koin supplies the API lazily on first use, and each call sends the stored
 * user token as a bearer header.
 */
package dk.sg.cp.features.go

import dk.sg.cp.AppSettings
import dk.sg.cp.api.IDPAdminApi
import dk.sg.cp.util.StringUtils
import org.koin.core.KoinComponent
import org.koin.core.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GenerateQRCodeRepository : KoinComponent {

    private val idpApi: IDPAdminApi by inject()

    fun generateQRCode(
        onSuccess: ((String) -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null,
    ) {
        // The token is read on each call, so a changed token applies to the next request.
        val call = idpApi.serviceQRCode()
            .generateQRCode("Bearer " + AppSettings.userToken)

        call.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // A successful response with a null body invokes neither callback; a non-2xx
                // response becomes a Throwable parsed from its error body.
                if (response.isSuccessful) response.body()?.let {
                    onSuccess?.invoke(it)
                }
                else onError?.invoke(StringUtils.parseErrorBodyToException(response))
            }

            // Network and conversion failures go straight to onError.
            override fun onFailure(call: Call<String>, t: Throwable) {
                onError?.invoke(t)
            }
        })
    }

}
