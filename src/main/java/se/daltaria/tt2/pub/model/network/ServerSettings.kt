/*
 * Holds a server's base URL together with its authentication type.
 */
package se.daltaria.tt2.pub.model.network

import kotlinx.serialization.Serializable

/**
 * The kotlinx serialization plugin generates this class's serializer, so AuthType must also be
 * serializable.
 */
@Serializable
data class ServerSettings(
    val baseUrl: String,
    val authType: AuthType,
) {
}
