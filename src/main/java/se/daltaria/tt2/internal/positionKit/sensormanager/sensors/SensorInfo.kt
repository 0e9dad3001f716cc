/*
 * Immutable record of one sensor's type, identity, version, FIFO capacities, resolution, power and
 * maximum range.
 */
package se.daltaria.tt2.internal.positionKit.sensormanager.sensors

data class SensorInfo(
    val type: Int,
    val stringType: String,
    val name: String,
    val vendor: String,
    val version: Int,
    val additionalInfoSupported: Boolean,
    val fifoMaxEventCount: Int,
    val fifoReservedEventCount: Int,
    val resolution: Float,
    val power: Float,
    val maximumRange: Float,
)
