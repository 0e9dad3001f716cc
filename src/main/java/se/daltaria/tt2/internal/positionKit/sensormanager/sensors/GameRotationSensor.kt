/*
 * Wraps the game rotation vector sensor in MySensor, passing on the manager, handler, rate,
 * consumer and optional latency, and reports readings as ROTATION data.
 */
package se.daltaria.tt2.internal.positionKit.sensormanager.sensors

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler
import se.tt2.vps.pub.models.sensor.SensorDataType
import se.daltaria.tt2.internal.positionKit.sensormanager.SensorDataConsumer

internal class GameRotationSensor(
    sensorManager: SensorManager,
    sensorThreadHandler: Handler,
    sensorFrequency: Int,
    maxReportLatencyUs: Int? = null,
    sensorHandlerOutput: SensorDataConsumer
) : MySensor
(
    Sensor.TYPE_GAME_ROTATION_VECTOR,
    sensorManager,
    sensorThreadHandler,
    sensorFrequency,
    sensorHandlerOutput,
    maxReportLatencyUs
) {

    override val sensorDataType = SensorDataType.ROTATION
    override val TAG = "GameRotationSensor"

    // These are private, so only this class can change their starting values of five, false and
    // null.
    private var count = 5
    private var justStarted = false
    private var startQuat: FloatArray? = null
}
