/*
 * Serializable client and store server settings, with a check that the placeholder defaults were
 * replaced.
 */
package se.daltaria.tt2_domain.model.central

import kotlinx.serialization.Serializable

@Serializable
data class TT2ServerConnection(
    val clientId: Long = 0,
    val storeId: Long = 0,
    val serverAddress: String? = null,
    val apiKey: String? = null,
) {
    /**
     * A null address or key still passes, since null never equals the placeholder constants.
     */
    val isValid: Boolean get() =
        storeId != 0L && serverAddress != DEFAULT_URL && apiKey != DEFAULT_API_KEY

    companion object{
        const val DEFAULT_URL = "http://localhost:1"
        const val DEFAULT_API_KEY = "ApiKey"
        const val DEFAULT_MQTT = "http://localhost:1"
    }
}
