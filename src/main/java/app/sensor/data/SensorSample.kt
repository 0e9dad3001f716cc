/*
 * Serializable bundle of one moment's motion readings (accelerometer, gyroscope, rotation and an
 * optional magnetometer) keyed by two timestamps. Alias getters return the same values under other
 * names without copying, and equality and hashing compare every array by content.
 */
package app.sensor.data

import floorchange2.HashUtil
import kotlinx.serialization.Serializable

@Serializable
class SensorSample(
    val nanoTimestamp: Long,
    val systemTimestamp: Long,
    val accelerometer: FloatArray,
    val gyroscope: FloatArray,
    val rotation: FloatArray,
    val magnetometer: FloatArray?
) {
    // The names the feature, drift and mapping stages read the fields by.
    val timestamp: Long get() = nanoTimestamp
    /**
     * Start and end both equal the single nanosecond stamp, so a sample spans zero time.
     */
    val timestampStart: Long get() = nanoTimestamp
    val timestampEnd: Long get() = nanoTimestamp
    val id: Long get() = systemTimestamp
    val acceleration: FloatArray get() = accelerometer
    val quaternion: FloatArray get() = rotation

    override fun hashCode(): Int {
        var result = nanoTimestamp.hashCode() * 31
        result = HashUtil.combineHash(systemTimestamp, result, 31)
        result = (accelerometer.contentHashCode() + result) * 31
        result = (gyroscope.contentHashCode() + result) * 31
        result = (rotation.contentHashCode() + result) * 31
        // A missing magnetometer adds 0 to the hash.
        result += magnetometer?.contentHashCode() ?: 0
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SensorSample) return false

        if (nanoTimestamp != other.nanoTimestamp) return false
        if (systemTimestamp != other.systemTimestamp) return false
        if (!accelerometer.contentEquals(other.accelerometer)) return false
        if (!gyroscope.contentEquals(other.gyroscope)) return false
        if (!rotation.contentEquals(other.rotation)) return false
        // This nullable contentEquals is true when both magnetometers are null and false when only
        // one is.
        if (!magnetometer.contentEquals(other.magnetometer)) return false

        return true
    }

    override fun toString(): String {
        return "RawSensorPack(nanoTimestamp=$nanoTimestamp, systemTimestamp=$systemTimestamp, accelerometer=${accelerometer.contentToString()}, gyroscope=${gyroscope.contentToString()}, rotation=${rotation.contentToString()}, magnetometer=${magnetometer?.contentToString()})"
    }
}
