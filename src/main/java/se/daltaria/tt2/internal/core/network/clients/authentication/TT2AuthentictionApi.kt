/*
 * Declares the Retrofit endpoints for login and token refresh, each posting a JSON body to a path
 * relative to the base URL. postLogin returns the body type directly, so Retrofit throws on a
 * non-2xx status. postRefresh returns Response, so a failed status arrives as an unsuccessful
 * response instead of an exception.
 */
package se.daltaria.tt2.internal.core.network.clients.authentication

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

import se.daltaria.tt2.internal.core.network.clients.authentication.request.AuthenticateRefreshTokenRequest
import se.daltaria.tt2.internal.core.network.clients.authentication.request.AuthenticateRefreshTokenResponse
import se.daltaria.tt2.internal.core.network.clients.authentication.request.AuthenticateRequest
import se.daltaria.tt2.internal.core.network.clients.authentication.request.AuthenticateResponse

internal interface TT2AuthentictionApi {

    @POST("api/v1/auth/login")
    suspend fun postLogin(
        @Body request: AuthenticateRequest
    ): AuthenticateResponse

    @POST("api/v1/auth/refresh")
    suspend fun postRefresh(
        @Body request: AuthenticateRefreshTokenRequest
    ): Response<AuthenticateRefreshTokenResponse>

}
