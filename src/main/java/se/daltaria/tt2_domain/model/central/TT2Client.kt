/*
 * Serializable client record that joins its optional data-server URL and API key into one
 * connection value only when both are set.
 */
package se.daltaria.tt2_domain.model.central

import kotlinx.serialization.Serializable

@Serializable
data class TT2Client(
    val id: Long,
    val name: String,
    val dataServerUrl: String?,
    val dataServerApiKey: String?,
) {
    @Serializable
    data class DataServerConnection(
        val dataServerUrl: String,
        val dataServerApiKey: String,
    )

    /**
     * Rebuilt on each read and, having no backing field, left out of serialization; a URL without
     * a key gives null.
     */
    val dataServerConnection: DataServerConnection?
        get() = dataServerUrl?.let { url ->
            dataServerApiKey?.let { key ->
                DataServerConnection(
                    dataServerUrl = url,
                    dataServerApiKey = key,
                )
            }
        }
}
