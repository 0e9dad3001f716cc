/*
 * Holds one sensor reading with its accuracy, type and three timestamps; only this module can
 * construct it.
 */
package se.daltaria.tt2.internal.positionKit.sensormanager.sensors

data class ExtendedSensorEvent
internal constructor
(
    val values: FloatArray,
    val accuracy: Int,
    val sensorType: Int,
    val nanoTimestamp: Long,
    val sensorTimestamp: Long,
    val systemTimestamp: Long
)
