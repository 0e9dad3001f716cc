/*
 * Holds the access and refresh JWTs in two in-memory fields of a single instance; saving null
 * clears a token, and the getters return the last value saved, or null. clearAllTokens returns
 * both to the initial null state.
 */
package se.daltaria.tt2.internal.core.network.authentication

import se.daltaria.tt2.internal.core.common.utils.TT2Log

/**
 * Repository for managing access tokens
 */
class JwtTokenRepository : JwtTokenManager {

    private var authJwtToken: String? = null
    private var refreshJwtToken: String? = null

    override suspend fun saveAccessJwt(token: String?) {
        TT2Log.d("JwtTokenRepository: set access $this")
        authJwtToken = token
    }

    override suspend fun saveRefreshJwt(token: String?) {
        TT2Log.d("JwtTokenRepository: set refresh $this")
        refreshJwtToken = token
    }

    override suspend fun getAuthJwt(): String? {
        return authJwtToken
    }

    override suspend fun getRefreshJwt(): String? {
        return refreshJwtToken
    }

    override suspend fun clearAllTokens() {
        authJwtToken = null
        refreshJwtToken = null
    }

    init {
        TT2Log.d("JwtTokenRepository: init $this")
    }

}
