/*
 * Times every request that passes through this interceptor, but only URLs containing common/log
 * update the smoothed value.
 */
package dk.telvetro.scanandgo.scanner.api

import dk.telvetro.scanandgo.scanner.ScannerLibrary
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Measures the response time of requests to the common/log endpoint and stores
 * a running average (in seconds) in ScannerLibrary.connectionResponseTime.
 */
class ResponseTimeInterceptor : Interceptor {
    private var connectionResponseTime: Double = 0.0
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val requestUrl = request.url.toString()
        val t1 = System.nanoTime()
        val response: Response = chain.proceed(request)
        val t2 = System.nanoTime()
        // Elapsed nanoseconds are truncated to whole milliseconds before dividing, so
        // 1,234,567,890 ns gives 1234 ms and then 1.234 s.
        val timeInSeconds = TimeUnit.NANOSECONDS.toMillis(t2-t1).toDouble()/1000
        if(requestUrl.contains("common/log")) {
            // Below 0.1 s, including the initial 0.0, the sample replaces the value; otherwise
            // each new sample is averaged with the previous value, so 0.4 followed by 0.2 gives
            // 0.3.
            connectionResponseTime = if (connectionResponseTime < 0.1) {
                timeInSeconds
            } else {
                (connectionResponseTime + timeInSeconds) / 2
            }
            ScannerLibrary.connectionResponseTime = connectionResponseTime
        }
        return response
    }
}
