/*
 * Wraps the uncalibrated gyroscope in MySensor, passing the manager, handler, rate, consumer and
 * optional latency straight through.
 */
package se.daltaria.tt2.internal.positionKit.sensormanager.sensors

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler
import se.tt2.vps.pub.models.sensor.SensorDataType
import se.daltaria.tt2.internal.positionKit.sensormanager.SensorDataConsumer

internal class GyroscopeUncalibratedSensor(
    sensorManager: SensorManager,
    sensorThreadHandler: Handler,
    sensorFrequency: Int,
    maxReportLatencyUs: Int? = null,
    sensorHandlerOutput: SensorDataConsumer
) : MySensor(
    Sensor.TYPE_GYROSCOPE_UNCALIBRATED,
    sensorManager,
    sensorThreadHandler,
    sensorFrequency,
    sensorHandlerOutput,
    maxReportLatencyUs
) {

    /**
     * GyroscopeSensor reports under this same data type, so consumers cannot tell its readings
     * from these by type alone.
     */
    override val sensorDataType = SensorDataType.GYROSCOPE_UNCALIBRATED
    override val TAG = "GyroscopeUncalibratedSensor"

}
