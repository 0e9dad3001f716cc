/*
 * Scans each failed response body for a ReLoginRequiredError marker and, if present, posts a
 * logout event that clears the device id. The caller still receives the failure, with the body
 * rebuilt from the string read for the check.
 */
package dk.telvetro.scanandgo.api.idp

import dk.telvetro.scanandgo.kt.LogoutAndClearDeviceIdEvent
import dk.telvetro.scanandgo.sdk.EventProvider
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ReLoginRequiredErrorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val response = chain.proceed(original)
        if (!response.isSuccessful) {
            val errorBody = response.body
            val contentType = errorBody?.contentType()
            val content = errorBody?.string() ?: ""
            if (content.contains("ReLoginRequiredError")) {
                EventProvider.postEvent(LogoutAndClearDeviceIdEvent("ReLoginRequiredError"))
            }
            return response.newBuilder().body(content.toResponseBody(contentType)).build()
        }
        return response
    }
}
