/*
 * Holds a message with an id, its text and a Long timestamp, serializable through
 * kotlinx.serialization.
 */
package se.daltaria.tt2_domain.model.central

import kotlinx.serialization.Serializable

@Serializable
data class LiveMessage(
    val id: String,
    val message: String,
    val timestamp: Long
)
