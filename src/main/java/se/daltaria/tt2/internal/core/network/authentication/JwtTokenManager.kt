/*
 * Declares suspend operations to store, read and clear an access JWT and a refresh JWT.
 */
package se.daltaria.tt2.internal.core.network.authentication

/**
 * Interface for managing access tokens
 */
interface JwtTokenManager {
    suspend fun saveAccessJwt(token: String?)
    suspend fun saveRefreshJwt(token: String?)
    suspend fun getAuthJwt(): String?
    suspend fun getRefreshJwt(): String?
    suspend fun clearAllTokens()
}
