/*
 * Declares two calls: login trades credentials for an auth and refresh token pair, and refresh
 * sends both tokens back to renew the auth token.
 */
package se.daltaria.tt2.internal.core.network.clients.authentication

import retrofit2.Response

import se.daltaria.tt2.internal.core.network.clients.authentication.request.AuthenticateRefreshTokenResponse
import se.daltaria.tt2.internal.core.network.clients.authentication.request.AuthenticateResponse

internal interface TT2AuthenticationClient {

    suspend fun login(username: String, password: String): AuthenticateResponse

    suspend fun refresh(
        authToken: String,
        refreshToken: String
    ): Response<AuthenticateRefreshTokenResponse>

}
