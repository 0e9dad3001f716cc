package dk.telvetro.scanandgo.api.idp

/**
 * Tokens are nullable; callers treat null or blank as having no usable token.
 */
interface AccessTokenProvider {

    fun currentToken(): String?

    fun currentIdToken(): String?

    /**
     * Refreshes the access token and returns the new one.
     */
    fun refreshToken(): String?

}
