/*
 * Refresh result: only a new auth token, with no new refresh token.
 */
package se.daltaria.tt2.internal.core.network.clients.authentication.request

data class AuthenticateRefreshTokenResponse(
    val authToken: String
)
