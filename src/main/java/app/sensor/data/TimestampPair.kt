/*
 * Serializable pairing of magnetometer and rotation readings under two timestamps, compared and
 * hashed by array content.
 */
package app.sensor.data

import floorchange2.HashUtil
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name fixes the type name that kotlinx.serialization records and expects, independent
 * of this class's own name or package, so changing it stops data written under the current name
 * from matching.
 */
@Serializable
@SerialName("se.tt2.vps.internal.models.sensor.MagMappingRawSensorPack")
class TimestampPair(
    val nanoTimestamp: Long,
    val systemTimestamp: Long,
    val magnetometer: FloatArray,
    val rotation: FloatArray
) {
    override fun hashCode(): Int {
        var result = nanoTimestamp.hashCode() * 31
        result = HashUtil.combineHash(systemTimestamp, result, 31)
        // The magnetometer hash is multiplied by 31 before the rotation hash is added, so swapping
        // the two arrays usually changes the result.
        result = (magnetometer.contentHashCode() + result) * 31
        result = rotation.contentHashCode() + result
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimestampPair) return false

        if (nanoTimestamp != other.nanoTimestamp) return false
        if (systemTimestamp != other.systemTimestamp) return false
        if (!magnetometer.contentEquals(other.magnetometer)) return false
        if (!rotation.contentEquals(other.rotation)) return false

        return true
    }

    override fun toString(): String {
        return "MagMappingRawSensorPack(nanoTimestamp=$nanoTimestamp, systemTimestamp=$systemTimestamp, magnetometer=${magnetometer.contentToString()}, rotation=${rotation.contentToString()})"
    }
}
