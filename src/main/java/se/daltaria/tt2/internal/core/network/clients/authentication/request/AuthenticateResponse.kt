/*
 * Login result: the auth token and the refresh token later sent to refresh.
 */
package se.daltaria.tt2.internal.core.network.clients.authentication.request

data class AuthenticateResponse(
    val authToken: String,
    val refreshToken: String
)
