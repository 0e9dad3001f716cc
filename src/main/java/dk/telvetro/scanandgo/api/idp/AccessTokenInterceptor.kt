/*
 * Retries a request once with new tokens when the server answers 400 with an AuthTokenExpiredError
 * body, and logs the user out when no new token is obtained. Refreshing runs under a lock on the
 * interceptor, so requests that hit expiry together cause one refresh and the others reuse its
 * token.
 */
package dk.telvetro.scanandgo.api.idp

import android.content.Context
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.TokenRefreshFailedEvent
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import dk.telvetro.scanandgo.sdk.EventProvider
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class AccessTokenInterceptor(private val tokenProvider: AccessTokenProvider, private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var oldToken = tokenProvider.currentToken() // only used up until return of 400 code

        val original = chain.request()
        var response = chain.proceed(original)

        if (!response.isSuccessful) {
            val code = response.code
            val errorBody = response.body
            val contentType = errorBody?.contentType()
            // Reading the body consumes its stream, so every failure path below returns a response
            // whose body is rebuilt from this string with the original content type.
            val content = errorBody?.string() ?: ""
            if (code == 400 && content.contains("AuthTokenExpiredError")) {
                return synchronized(this) {
                    // A current token that differs from the one read before sending means another
                    // thread refreshed while this one waited for the lock, so that token is reused
                    // rather than refreshing again.
                    val isAlreadyRefreshed = oldToken != tokenProvider.currentToken()
                    AppLog.event(LogCategory.Global, "Refresh token started, new token: $isAlreadyRefreshed ")
                    val newToken = if (isAlreadyRefreshed) {
                        tokenProvider.currentToken()
                    }else {
                        tokenProvider.refreshToken()
                    }
                    val newIdToken = tokenProvider.currentIdToken()?:""
                    // A blank token, or one equal to the token the request just failed with,
                    // counts as a failed refresh.
                    if (newToken.isNullOrBlank() || newToken == oldToken) {
                        // refresh failed - clear tokens and log out
                        AppLog.event(LogCategory.Global, "New token failed, blank:${newToken.isNullOrBlank()}")
                        Preferences.clearPkcsTokens()
                        AccountHolder.reset("logout - AT refresh failed")
                        EventProvider.postEvent(TokenRefreshFailedEvent())
                        return@synchronized response
                                .newBuilder()
                                .removeHeader("x-id_token")
                                .removeHeader("Authorization")
                                .body(content.toResponseBody(contentType))
                                .build()
                    }
                    // Both headers are removed before being added, so the retry carries only the
                    // new tokens and not the expired ones alongside them.
                    val retryRequest = original.newBuilder()
                            .removeHeader("x-id_token")
                            .removeHeader("Authorization")
                            .addHeader("x-id_token", "Bearer $newIdToken")
                            .addHeader("Authorization", "Bearer $newToken").build()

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
