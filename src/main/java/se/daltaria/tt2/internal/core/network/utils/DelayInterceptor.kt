/*
 * Interceptor that blocks the thread running the call for delay milliseconds (default 15 × 1000 =
 * 15 000 ms). It then forwards a rebuilt request with the original headers, method and body.
 */
package se.daltaria.tt2.internal.core.network.utils

import okhttp3.Interceptor
import okhttp3.Response

import se.daltaria.tt2.internal.core.common.utils.TT2Log

class DelayInterceptor(val delay: Long = 15 * 1000) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        TT2Log.d("DelayInterceptor - start")
        Thread.sleep(delay)
        TT2Log.d("DelayInterceptor - stop")

        val request = chain.request()
        return chain.proceed(
            request.newBuilder()
                .headers(request.headers)
                .method(request.method, request.body)
                .build()
        )
    }
}
