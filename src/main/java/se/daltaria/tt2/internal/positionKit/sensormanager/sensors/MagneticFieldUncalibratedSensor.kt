/*
 * Wraps the uncalibrated magnetic field sensor in MySensor with the same constructor shape as
 * MagneticFieldSensor; it differs only in sensor type constant, data type and log tag.
 */
package se.daltaria.tt2.internal.positionKit.sensormanager.sensors

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler
import se.tt2.vps.pub.models.sensor.SensorDataType
import se.daltaria.tt2.internal.positionKit.sensormanager.SensorDataConsumer

/**
 * Latency has a default but the consumer does not, so leaving latency out requires naming
 * sensorHandlerOutput.
 */
internal class MagneticFieldUncalibratedSensor(
    sensorManager: SensorManager,
    sensorThreadHandler: Handler,
    sensorFrequency: Int,
    maxReportLatencyUs: Int? = null,
    sensorHandlerOutput: SensorDataConsumer
) : MySensor(
    Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED,
    sensorManager,
    sensorThreadHandler,
    sensorFrequency,
    sensorHandlerOutput,
    maxReportLatencyUs
) {
    override val sensorDataType: SensorDataType = SensorDataType.GEOMAGNETIC_UNCALIBRATED
    override val TAG = "MagneticFieldUncalibratedSensor"

}
