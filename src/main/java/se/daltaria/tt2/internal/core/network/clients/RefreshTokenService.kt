/*
 * Exchanges the stored auth and refresh JWTs for new ones at the authentication backend.
 * refreshToken reads both tokens from jwtTokenManager and builds an authentication client through
 * getAuthenticationApi, using the given OkHttpClient and baseUrl. It then returns the raw Retrofit
 * response.
 */
package se.daltaria.tt2.internal.core.network.clients

import com.google.gson.GsonBuilder

import okhttp3.OkHttpClient

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import se.daltaria.tt2.internal.core.network.authentication.JwtTokenManager
import se.daltaria.tt2.internal.core.network.clients.authentication.TT2AuthenticationClient
import se.daltaria.tt2.internal.core.network.clients.authentication.TT2AuthenticationClientImpl
import se.daltaria.tt2.internal.core.network.clients.authentication.TT2AuthentictionApi
import se.daltaria.tt2.internal.core.network.clients.authentication.request.AuthenticateRefreshTokenResponse

/**
 * Refreshes the user's tokens against the authentication backend.
 */
internal class RefreshTokenService(
    val baseUrl: String,
    val authenticationClient: OkHttpClient,
    val jwtTokenManager: JwtTokenManager
) {

    /**
     * Builds a new Gson, Retrofit instance and API proxy on every call and caches nothing, so each
     * refresh pays this setup cost.
     */
    fun getAuthenticationApi(): TT2AuthenticationClient {
        val client = authenticationClient
        val gson = GsonBuilder()
            .create()
        val retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

        val api = retrofit.create(TT2AuthentictionApi::class.java)

        return TT2AuthenticationClientImpl(api)
    }

    /**
     * Refresh the token of the user.
     *
     * @return a response containing a new user token and a new refresh token.
     */
    suspend fun refreshToken(): Response<AuthenticateRefreshTokenResponse> {
        val client = getAuthenticationApi()

        // A missing token is replaced by the literal "Undefined", so the request is still sent and
        // the server decides the outcome instead of this method failing early.
        val currentJwt = jwtTokenManager.getAuthJwt() ?: "Undefined"
        val refreshToken = jwtTokenManager.getRefreshJwt() ?: "Undefined"

        // The response is returned unchecked and the new tokens are not saved here, so the caller
        // must test for success and store them.
        return client.refresh(
            authToken = currentJwt,
            refreshToken = refreshToken
        )
    }
}
