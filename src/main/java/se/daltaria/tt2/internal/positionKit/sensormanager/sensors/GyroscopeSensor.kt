package se.daltaria.tt2.internal.positionKit.sensormanager.sensors

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler
import se.tt2.vps.pub.models.sensor.SensorDataType
import se.daltaria.tt2.internal.positionKit.sensormanager.SensorDataConsumer

/**
 * Registers the calibrated Sensor.TYPE_GYROSCOPE and takes no maxReportLatencyUs, so MySensor's
 * default is used.
 */
internal class GyroscopeSensor(
    sensorManager: SensorManager,
    sensorThreadHandler: Handler,
    sensorFrequency: Int,
    sensorHandlerOutput: SensorDataConsumer
) : MySensor(
    Sensor.TYPE_GYROSCOPE,
    sensorManager,
    sensorThreadHandler,
    sensorFrequency,
    sensorHandlerOutput
) {

    /**
     * The data type is the same as in GyroscopeUncalibratedSensor, the engine's one gyroscope
     * type, so consumers take both sensors' readings alike; the TAG names this sensor in logs.
     */
    override val sensorDataType = SensorDataType.GYROSCOPE_UNCALIBRATED
    override val TAG = "GyroscopeSensor"

}
