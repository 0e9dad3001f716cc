/*
 * Serializable frame of feature values stamped with a nanosecond and a system timestamp, where
 * equality and hashing treat the float array by content.
 */
package app.sensor.data

import floorchange2.HashUtil
import kotlinx.serialization.Serializable

@Serializable
class FeatureFrame(val nanoTimestamp: Long, val systemTimestamp: Long, val data: FloatArray) {
    override fun hashCode(): Int {
        var result = nanoTimestamp.hashCode() * 31
        result = HashUtil.combineHash(systemTimestamp, result, 31)
        // Adds the array's content hash, so frames equal under contentEquals also hash alike.
        result = data.contentHashCode() + result
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeatureFrame) return false

        if (nanoTimestamp != other.nanoTimestamp) return false
        if (systemTimestamp != other.systemTimestamp) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun toString(): String {
        return "Features(nanoTimestamp=$nanoTimestamp, systemTimestamp=$systemTimestamp, data=${data.contentToString()})"
    }
}
