/*
 * Holds one serializable sensor reading: its float values, its type and three timestamps. Equality
 * and hashing are overridden so that readings whose arrays hold the same numbers count as equal.
 */
package se.tt2.vps.pub.models.sensor

import floorchange2.HashUtil
import kotlinx.serialization.Serializable

@Serializable
data class RawSensorData(
    val values: FloatArray,
    var sensorType: SensorDataType,
    val nanoTimestamp: Long,
    val sensorTimestamp: Long,
    val systemTimestamp: Long
) {
    /**
     * Mixes in every field that equals compares, so equal readings hash alike. sensorType is var,
     * so changing it after the reading is stored in a hash set or map changes its hash.
     */
    override fun hashCode(): Int {
        var result = values.contentHashCode() * 31
        result = (sensorType.hashCode() + result) * 31
        result = HashUtil.combineHash(nanoTimestamp, result, 31)
        result = HashUtil.combineHash(sensorTimestamp, result, 31)
        return systemTimestamp.hashCode() + result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RawSensorData) return false

        // Arrays are compared by content, not by reference
        if (!values.contentEquals(other.values)) return false
        if (sensorType != other.sensorType) return false
        if (nanoTimestamp != other.nanoTimestamp) return false
        if (sensorTimestamp != other.sensorTimestamp) return false
        return systemTimestamp == other.systemTimestamp
    }
}
