/*
 * Keeps the four API keys in plain in-memory fields of one instance, so values last only as long
 * as that object and are not shared between instances. Each save overwrites one key and saving
 * null clears it; getters return whatever was last saved, or null.
 */
package se.daltaria.tt2.internal.core.network.authentication

import se.daltaria.tt2.internal.core.common.utils.TT2Log

/**
 * Repository for managing API keys
 */
class ApiKeyRepository : ApiKeyManager {

    private var centralServerApiKey: String? = null
    private var dataServerApiKey: String? = null
    private var ephemeridesApiKey: String? = null
    private var mlModelServerApiKey: String? = null

    override suspend fun saveDataServerApiKey(apiKey: String?) {
        // The log includes this instance's string form, which tells apart separate repository
        // objects in the log.
        TT2Log.d("ApiKeyRepository: setDataKey $this")
        dataServerApiKey = apiKey
    }

    override suspend fun saveCentralServerApiKey(apiKey: String?) {
        TT2Log.d("ApiKeyRepository: setCentralKey $this")
        centralServerApiKey = apiKey
    }

    override suspend fun saveMLModelServerApiKey(apiKey: String?) {
        mlModelServerApiKey = apiKey
    }

    override suspend fun saveEphemeridesApiKey(apiKey: String?) {
        ephemeridesApiKey = apiKey
    }

    override suspend fun getDataServerApiKey(): String? {
        return dataServerApiKey
    }

    override suspend fun getCentralServerApiKey(): String? {
        return centralServerApiKey
    }

    override suspend fun getMLModelServerApiKey(): String? {
        return mlModelServerApiKey
    }

    override suspend fun getEphemeridesApiKey(): String? {
        return ephemeridesApiKey
    }

    /**
     * Resets all four keys to null, the same state as a freshly built repository.
     */
    override suspend fun clearAllApiKeys() {
        centralServerApiKey = null
        dataServerApiKey = null
        mlModelServerApiKey = null
        ephemeridesApiKey = null
    }

    init {
        TT2Log.d("ApiKeyRepository: init $this")
    }

}
