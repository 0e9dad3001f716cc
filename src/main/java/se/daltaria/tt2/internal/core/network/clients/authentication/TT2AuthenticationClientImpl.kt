/*
 * Wraps each argument pair in its request body and passes it straight to the Retrofit API, with no
 * added handling. Failures reach callers in two ways. Login throws on a non-2xx status because it
 * returns the body type. Refresh hands back the raw Response, so the caller must check
 * isSuccessful before reading the new token.
 */
package se.daltaria.tt2.internal.core.network.clients.authentication

import retrofit2.Response

import se.daltaria.tt2.internal.core.network.clients.authentication.request.AuthenticateRefreshTokenRequest
import se.daltaria.tt2.internal.core.network.clients.authentication.request.AuthenticateRefreshTokenResponse
import se.daltaria.tt2.internal.core.network.clients.authentication.request.AuthenticateRequest
import se.daltaria.tt2.internal.core.network.clients.authentication.request.AuthenticateResponse

internal class TT2AuthenticationClientImpl(
    val api: TT2AuthentictionApi
) : TT2AuthenticationClient {

    override suspend fun login(
        username: String,
        password: String
    ): AuthenticateResponse = api.postLogin(AuthenticateRequest(username, password))

    override suspend fun refresh(
        authToken: String,
        refreshToken: String
    ): Response<AuthenticateRefreshTokenResponse> =
        api.postRefresh(AuthenticateRefreshTokenRequest(authToken, refreshToken))

}
