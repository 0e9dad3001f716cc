/*
 * Declares suspend operations to store, read and clear four separate API keys, one per server
 * kind; each key may be null, and clearAllApiKeys resets them together.
 */
package se.daltaria.tt2.internal.core.network.authentication

/**
 * Interface for managing API keys
 */
interface ApiKeyManager {
    suspend fun saveDataServerApiKey(apiKey: String?)
    suspend fun saveCentralServerApiKey(apiKey: String?)
    suspend fun saveMLModelServerApiKey(apiKey: String?)
    suspend fun saveEphemeridesApiKey(apiKey: String?)

    suspend fun getDataServerApiKey(): String?
    suspend fun getCentralServerApiKey(): String?
    suspend fun getMLModelServerApiKey(): String?
    suspend fun getEphemeridesApiKey(): String?

    suspend fun clearAllApiKeys()
}
