/*
 * Serializable record pairing two timestamps with a list of float values.
 */
package se.tt2.vps.pub.models.sensor

import kotlinx.serialization.Serializable

@Serializable
data class VelocityModelOutput(
    val timestamp: Long,
    val systemTimestamp: Long,
    val data: List<Float>
)
