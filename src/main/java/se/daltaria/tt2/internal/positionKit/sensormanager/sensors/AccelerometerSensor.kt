/*
 * Wraps the platform accelerometer in the shared MySensor base, passing on the sensor type,
 * manager, handler, rate, consumer and optional report latency, and labels readings ACCELEROMETER.
 */
package se.daltaria.tt2.internal.positionKit.sensormanager.sensors

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler
import se.tt2.vps.pub.models.sensor.SensorDataType
import se.daltaria.tt2.internal.positionKit.sensormanager.SensorDataConsumer

/**
 * Latency comes before the required consumer, so callers who skip it must pass sensorHandlerOutput
 * by name.
 */
internal class AccelerometerSensor(
    sensorManager: SensorManager,
    sensorThreadHandler: Handler,
    sensorFrequency: Int,
    maxReportLatencyUs: Int? = null,
    sensorHandlerOutput: SensorDataConsumer
) : MySensor(
    Sensor.TYPE_ACCELEROMETER,
    sensorManager,
    sensorThreadHandler,
    sensorFrequency,
    sensorHandlerOutput,
    maxReportLatencyUs
) {

    override val sensorDataType: SensorDataType = SensorDataType.ACCELEROMETER
    override val TAG = "AccelerometerSensor"

}
