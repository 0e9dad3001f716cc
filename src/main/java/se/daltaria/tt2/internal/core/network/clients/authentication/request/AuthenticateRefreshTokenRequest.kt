/*
 * Request body for refresh: the current auth token plus its refresh token.
 */
package se.daltaria.tt2.internal.core.network.clients.authentication.request

internal data class AuthenticateRefreshTokenRequest(
    val authToken: String,
    val refreshToken: String
)
