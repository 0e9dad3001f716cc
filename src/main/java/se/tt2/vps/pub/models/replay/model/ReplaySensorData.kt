/*
 * Serializable sensor sample of float values and three timestamps; generated equals compares the
 * FloatArray by reference, not contents.
 */
package se.tt2.vps.pub.models.replay.model

import kotlinx.serialization.Serializable

@Serializable
data class ReplaySensorData(
    val values: FloatArray,
    val nT: Long,
    val sensorTimestamp: Long,
    val sysT: Long
)
