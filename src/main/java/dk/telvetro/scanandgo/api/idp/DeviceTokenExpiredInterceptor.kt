/*
 * When a failed response body names a device-token problem, re-enrolls the device and retries the
 * request once with a fresh device JWT header plus an X-SGP-RECOVER flag. The payment key is read
 * before taking the lock and compared inside it, so concurrent requests hitting the same error
 * re-enroll only once and the rest retry with the key already in place. If re-enrollment gives a
 * blank result, the original failure is returned with its body rebuilt, since reading it consumed
 * the stream.
 */
package dk.telvetro.scanandgo.api.idp

import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.screen.enroll.EnrollPresenter
import dk.telvetro.scanandgo.kt.util.CryptoUtil
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class DeviceTokenExpiredInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val original = chain.request()
        val response = chain.proceed(original)

        if (!response.isSuccessful) {
            val errorBody = response.body
            val contentType = errorBody?.contentType()
            val content = errorBody?.string() ?: ""

            if (content.contains("IdpTokenDoesNotCorrespondToDeviceId")
                    || content.contains("AuthTokenNoDeviceError")
                    || content.contains("AuthTokenNoDeviceIdError")) {

                val oldKey = AccountHolder.profile.keyForSGPayment()

                return synchronized(this) {
                    var isReenrollOk: String? = null

                    // re-enroll only if no other request changed the key meanwhile
                    isReenrollOk = if (oldKey == AccountHolder.profile.keyForSGPayment()) {
                        EnrollPresenter().reenrollSgp()
                    } else {
                        // The key changed, so another request already re-enrolled; the old key
                        // only serves as a non-blank value that lets the code go on to the retry.
                        oldKey
                    }

                    if (isReenrollOk.isNullOrBlank()) {
                        return@synchronized response.newBuilder().body(content.toResponseBody(contentType)).build()
                    }

                    val retryRequest = original.newBuilder()
                            .removeHeader("X-Authorization-Device")
                            .addHeader("X-SGP-RECOVER", "true")
                            .addHeader("X-Authorization-Device", CryptoUtil.generateSGPJwt(AccountHolder.profile.sgpPhoneId ?: "", AccountHolder.profile.keyForSGPayment())).build()

                    return@synchronized chain.proceed(retryRequest)
                }
            } else {
                return response.newBuilder()
                        .body(content.toResponseBody(contentType))
                        .build()
            }
        }

        return response
    }
}
