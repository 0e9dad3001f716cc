/*
 * Wraps the platform gravity sensor in MySensor and tags its readings GRAVITY; every constructor
 * argument goes straight to the base class, with only the sensor type constant fixed here.
 */
package se.daltaria.tt2.internal.positionKit.sensormanager.sensors

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler
import se.tt2.vps.pub.models.sensor.SensorDataType
import se.daltaria.tt2.internal.positionKit.sensormanager.SensorDataConsumer

/**
 * Leaving out maxReportLatencyUs requires passing sensorHandlerOutput by name.
 */
internal class GravitySensor(
    sensorManager: SensorManager,
    sensorThreadHandler: Handler,
    sensorFrequency: Int,
    maxReportLatencyUs: Int? = null,
    sensorHandlerOutput: SensorDataConsumer
) : MySensor(
    Sensor.TYPE_GRAVITY,
    sensorManager,
    sensorThreadHandler,
    sensorFrequency,
    sensorHandlerOutput,
    maxReportLatencyUs
) {

    override val sensorDataType = SensorDataType.GRAVITY
    override val TAG = "GravitySensor"

}
