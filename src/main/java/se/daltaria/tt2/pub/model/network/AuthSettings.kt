/*
 * Credentials as a closed set of serializable variants, each passing its own AuthType to the base
 * constructor.
 */
package se.daltaria.tt2.pub.model.network

import kotlinx.serialization.Serializable

@Serializable
sealed class AuthSettings(val authType: AuthType) {

    @Serializable
    data class ApiKey(val apiKey: String?) : AuthSettings(AuthType.API_KEY)

    @Serializable
    data class TokenBased(val username: String, val password: String) :
        AuthSettings(AuthType.TOKEN_BASED)
}
