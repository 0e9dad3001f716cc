package se.daltaria.tt2_domain.model.stat

import kotlinx.serialization.Serializable

/**
 * Represents a recorded position together with the time it was recorded.
 */
@Serializable
data class RecordedPosition(
    val x: Float,
    val y: Float,
    val timestamp: String = ""
)
