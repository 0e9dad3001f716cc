/*
 * Converts any exception thrown while a request proceeds into a NetworkException with a localized
 * message: the generic network-error text when the device is offline or the call timed out, and
 * the unexpected-error text otherwise. HTTP responses, including error statuses, pass through
 * untouched.
 */
package dk.sg.cp.api

import android.content.Context
import dk.sg.cp.R
import dk.sg.cp.exception.NetworkException
import dk.sg.cp.helpers.NetworkState
import java.net.SocketTimeoutException
import okhttp3.Interceptor
import okhttp3.Response

class ApiErrorService(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return chain.proceed(chain.request())
        } catch (e: Exception) {
            if (!NetworkState.isConnected())
                throw NetworkException(context.getString(R.string.network_error_generic_text))
            return if (e is SocketTimeoutException)
                throw NetworkException(context.getString(R.string.network_error_generic_text))
            else
                throw NetworkException(context.getString(R.string.unexpected_error_generic_text))
        }
    }
}
