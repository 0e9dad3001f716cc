/*
 * Plugs into OkHttp as an Authenticator: for a challenged response it refreshes the access JWT
 * through RefreshTokenService, saves it in JwtTokenManager and retries the original request with a
 * Bearer Authorization header. Returning null tells OkHttp to stop and hand the failed response to
 * the caller.
 */
package se.daltaria.tt2.internal.core.network.authentication.authenticators

import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.network.authentication.JwtTokenManager
import se.daltaria.tt2.internal.core.network.clients.RefreshTokenService

internal class AuthAuthenticator @Inject constructor(
    private val tokenManager: JwtTokenManager,
    private val refreshTokenService: RefreshTokenService
) : Authenticator {

    companion object {
        const val TOKEN_TYPE = "Bearer"
        const val HEADER_AUTHORIZATION = "Authorization"
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        TT2Log.d("AuthAuthenticator: responseCode=${response.code}")
        // Read before taking the lock, so a token that changed while this thread waited shows that
        // another request already refreshed it.
        val currentToken = runBlocking { tokenManager.getAuthJwt() }
        // Only one thread refreshes at a time; runBlocking bridges the suspend calls into OkHttp's
        // blocking callback.
        synchronized(this) {
            val newToken = runBlocking {
                val latestToken = tokenManager.getAuthJwt()
                // Refresh only if no other request has already replaced the token
                if (currentToken == latestToken) {
                    val tokenResponse = refreshTokenService.refreshToken()
                    TT2Log.d("AuthAuthenticator: refresh responseCode=${tokenResponse.code()}")

                    if (tokenResponse.isSuccessful && tokenResponse.body() != null) {
                        tokenResponse.body()?.let {
                            tokenManager.saveAccessJwt(it.authToken)
                            TT2Log.d("AuthAuthenticator: refresh completed")
                            it.authToken
                        }
                    } else {
                        // A failed refresh or an empty body yields null, so no retry is made.
                        null
                    }
                } else {
                    // For example, two requests fail with token A; the first refreshes to B, and
                    // the second finds B here and retries with it without another refresh.
                    latestToken
                }
            }
            return newToken?.let {
                response.request.newBuilder()
                    .header(HEADER_AUTHORIZATION, "$TOKEN_TYPE $it")
                    .build()
            }
        }
    }
}
