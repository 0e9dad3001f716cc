/*
 * Copies an Android Sensor's descriptive properties into a SensorInfo.
 */
package se.daltaria.tt2.internal.core.common.extensions

import android.hardware.Sensor
import se.daltaria.tt2.internal.positionKit.sensormanager.sensors.SensorInfo

internal fun Sensor.getSensorInfo(): SensorInfo {
    // The arguments are positional, so this order must match the parameter order of SensorInfo's
    // constructor.
    return SensorInfo(
        type,
        stringType,
        name,
        vendor,
        version,
        isAdditionalInfoSupported,
        fifoMaxEventCount,
        fifoReservedEventCount,
        resolution,
        power,
        maximumRange
    )
}
