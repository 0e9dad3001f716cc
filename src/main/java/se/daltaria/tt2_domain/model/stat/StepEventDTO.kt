/*
 * Holds one step event's readings (timing, speed, direction, certainty, orientation quaternion)
 * plus nested adjustment values, as a serializable data object.
 */
package se.daltaria.tt2_domain.model.stat

import kotlinx.serialization.Serializable

@Serializable
data class StepEventDTO(
    val rtlsOptionsId: Long,
    val direction: Double?,
    val directionCertainty: Double?,
    val duration: Long,
    val relativeDirection: Double?,
    val speed: Float?,
    val stepCertainty: Double,
    val success: Boolean,
    val timestamp: Long,
    val sensorTimestamp: Long,
    val type: String,
    val quaternion: List<Float>,
    val mlAdjustment: MLAdjustmentDTO = MLAdjustmentDTO()
) {
    /**
     * If input omits mlAdjustment or any of its fields, decoding fills in factors of 1.0 and
     * angles of 0.0 radians.
     */
    @Serializable
    data class MLAdjustmentDTO(
        val speedModelFactor: Double = 1.0,
        val speedAdjuster: Double = 1.0,
        val driftInRadians: Double = 0.0,
        val rotationInRadians: Double = 0.0
    )
}
