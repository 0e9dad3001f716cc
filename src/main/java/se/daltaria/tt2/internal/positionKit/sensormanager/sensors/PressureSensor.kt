/*
 * Sends every barometer event straight to the consumer as RawSensorData, with no caching and no
 * piggyback step. start registers on the handler thread at SENSOR_DELAY_NORMAL, so the
 * sensorFrequency argument does not set the rate, and onSensorChanged runs on that handler.
 */
package se.daltaria.tt2.internal.positionKit.sensormanager.sensors

import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.os.Handler
import java.util.concurrent.TimeUnit
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.sensor.SensorDataType
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.positionKit.sensormanager.SensorDataConsumer

/**
 * sensorManager - The sensor manager used to register and unregister sensors
 * sensorThreadHandler - sensor handler thread used to register and unregister sensors
 * sensorFrequency - the frequency you wish to have sensor data fetched from the device
 * */
class PressureSensor(
    sensorManager: SensorManager,
    sensorThreadHandler: Handler,
    sensorFrequency: Int,
    maxReportLatencyUs:Int? = null,
    sensorHandlerOutput: SensorDataConsumer
) : MySensor(
    6,
    sensorManager,
    sensorThreadHandler,
    sensorFrequency,
    sensorHandlerOutput,
    maxReportLatencyUs
) {

    override val TAG = "PressureSensor"
    override val sensorDataType = SensorDataType.BAROMETER

    /**
     * The registration is posted so it stays in order with the unregistration posted by the base
     * class's stop. It is skipped if isAvailable is false when the post runs.
     */
    override fun start() {
        TT2Log.d("$TAG : Start Supported Batch size: ${sensor?.maxDelay}")
        sensorThreadHandler.apply {
            post {
                if (isAvailable) {
                    sensorManager.registerListener(
                        this@PressureSensor,
                        sensorManager.getDefaultSensor(sensorId),
                        SensorManager.SENSOR_DELAY_NORMAL, maxReportLatencyUs?:0,
                        sensorThreadHandler
                    )
                }
            }
        }
    }

    //================================================================================
    // Listening for sensors
    //================================================================================

    private var counter = 0
    private var lastPrint = 0L
    private fun trackSensorFrequency(timestamp: Long) {
        counter++

        if (timestamp - lastPrint > 1000) {
            TT2Log.d("$TAG:Sensor:" + sensorDataType.name + " frequency: " + counter)
            counter = 0
            lastPrint = timestamp
        }
    }

    private var lastTime = 0L
    override fun onSensorChanged(event: SensorEvent) {
        // nanoStamp and sysTimestamp record when the event is delivered, while sensorTimeStamp is
        // the event's own time truncated to milliseconds. For example, 1234567890 ns becomes 1234
        // ms.
        val nanoStamp = System.nanoTime()
        val sysTimestamp = System.currentTimeMillis()
        val timestamp = event.timestamp
        val sensorTimeStamp = TimeUnit.NANOSECONDS.toMillis(timestamp)
        // The values are cloned so the consumer owns its array. After onDestroy sets output to
        // null, events are dropped.
        output?.onSensorChanged(
            RawSensorData(
                (event.values.clone()),
                sensorDataType, nanoStamp, sensorTimeStamp, sysTimestamp
            )
        )
    }
}
