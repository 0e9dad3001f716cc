/*
 * Contract for getting the ID and access tokens, either of which may be null, and for refreshing
 * them with a Boolean result.
 */
package dk.telvetro.scanandgo.sdk

interface IdpTokensManager {
    fun getIdToken(): String?
    fun getAccessToken(): String?
    fun refreshTokens(): Boolean
}
