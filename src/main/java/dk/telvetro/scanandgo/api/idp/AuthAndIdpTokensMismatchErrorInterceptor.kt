/*
 * Looks in each failed response body for an AuthAndIdpTokensMismatchError marker and then posts a
 * logout event that clears the device id. The failure still goes back to the caller, with its body
 * rebuilt from the read string because reading consumed it.
 */
package dk.telvetro.scanandgo.api.idp

import dk.telvetro.scanandgo.kt.LogoutAndClearDeviceIdEvent
import dk.telvetro.scanandgo.sdk.EventProvider
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class AuthAndIdpTokensMismatchErrorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val response = chain.proceed(original)
        if (!response.isSuccessful) {
            val errorBody = response.body
            val contentType = errorBody?.contentType()
            val content = errorBody?.string() ?: ""
            if (content.contains("AuthAndIdpTokensMismatchError")) {
                EventProvider.postEvent(LogoutAndClearDeviceIdEvent("ReLoginRequiredError"))
            }
            return response.newBuilder().body(content.toResponseBody(contentType)).build()
        }
        return response
    }
}
