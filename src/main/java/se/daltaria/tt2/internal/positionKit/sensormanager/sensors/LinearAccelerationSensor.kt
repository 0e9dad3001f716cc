/*
 * Wraps the linear acceleration sensor in MySensor and labels its readings ACCELERATION, a type
 * distinct from the accelerometer's ACCELEROMETER.
 */
package se.daltaria.tt2.internal.positionKit.sensormanager.sensors

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler
import se.tt2.vps.pub.models.sensor.SensorDataType
import se.daltaria.tt2.internal.positionKit.sensormanager.SensorDataConsumer

/**
 * Takes no latency argument, and the base call omits it, so MySensor's default for that parameter
 * applies.
 */
internal class LinearAccelerationSensor(
    sensorManager: SensorManager,
    sensorThreadHandler: Handler,
    sensorFrequency: Int,
    sensorHandlerOutput: SensorDataConsumer
) : MySensor(
    Sensor.TYPE_LINEAR_ACCELERATION,
    sensorManager,
    sensorThreadHandler,
    sensorFrequency,
    sensorHandlerOutput
) {

    override val sensorDataType = SensorDataType.ACCELERATION
    override val TAG = "LinearAccelerationSensor"

}
