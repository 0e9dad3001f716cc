/*
 * Wraps the calibrated magnetic field sensor in MySensor, passing on the manager, handler, rate,
 * consumer and optional latency, and tags readings GEOMAGNETIC.
 */
package se.daltaria.tt2.internal.positionKit.sensormanager.sensors

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler
import se.tt2.vps.pub.models.sensor.SensorDataType
import se.daltaria.tt2.internal.positionKit.sensormanager.SensorDataConsumer

internal class MagneticFieldSensor(
    sensorManager: SensorManager,
    sensorThreadHandler: Handler,
    sensorFrequency: Int,
    maxReportLatencyUs: Int? = null,
    sensorHandlerOutput: SensorDataConsumer
) : MySensor(
    Sensor.TYPE_MAGNETIC_FIELD,
    sensorManager,
    sensorThreadHandler,
    sensorFrequency,
    sensorHandlerOutput,
    maxReportLatencyUs
) {
    /**
     * Kept separate from GEOMAGNETIC_UNCALIBRATED, unlike the gyroscope pair, which share one data
     * type.
     */
    override val sensorDataType: SensorDataType = SensorDataType.GEOMAGNETIC
    override val TAG = "MagneticFieldSensor"

}
