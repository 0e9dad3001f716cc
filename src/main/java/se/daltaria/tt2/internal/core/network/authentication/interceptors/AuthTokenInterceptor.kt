package se.daltaria.tt2.internal.core.network.authentication.interceptors

import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import se.daltaria.tt2.internal.core.network.authentication.JwtTokenManager

/**
 * This class contains logic for decorating each network request with a JWT token.
 *
 * The JWT Token is provided by [JwtTokenManager].
 */
internal class AuthTokenInterceptor @Inject constructor(private val tokenManager: JwtTokenManager): Interceptor {

    val HEADER_AUTHORIZATION: String = "Authorization"
    val TOKEN_TYPE = "Bearer"

    /**
     * Blocks the calling thread until the JWT lookup returns.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // Add authorization header with the current auth token to new request.
        val jwtToken = runBlocking { tokenManager.getAuthJwt() }
        // addHeader appends, so an existing Authorization header is kept alongside this one.
        val builder = chain.request().newBuilder()
        // A null token is interpolated as the text "null", giving "Bearer null".
        builder.addHeader(HEADER_AUTHORIZATION, "$TOKEN_TYPE $jwtToken")
        return chain.proceed(builder.build())
    }
}
