/*
 * Caches the latest barometer reading and sends it to the consumer only when another sensor's
 * event calls notifyPiggyChange, so pressure samples carry that other event's timestamps. start
 * registers on the handler thread at SENSOR_DELAY_UI rather than at sensorFrequency.
 * onSensorChanged then runs on that handler and only replaces the cache. The base class's
 * onSensorChanged calls notifyPiggyChange for each entry in piggyBackSensors. Nothing is sent
 * before the first pressure event, or after onDestroy clears output.
 */
package se.daltaria.tt2.internal.positionKit.sensormanager.sensors

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import android.os.Handler
import java.util.concurrent.TimeUnit
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.sensor.SensorDataType
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.positionKit.sensormanager.SensorDataConsumer

/**
 * Gives you the ability to inject pressure readings during a steps event temporally.
 * @param sensorManager - The sensor manager used to register and unregister sensors
 * @param sensorThreadHandler - sensor handler thread used to register and unregister sensors
 * @param sensorFrequency - the frequency you wish to have sensor data fetched from the device
 * */
class PiggybackPressureSensor(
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
), IPiggyBackSensor {

    /**
     * Rebuilt here because the base class's MTAG is private, giving
     * "Sensor:PiggybackPressureSensor".
     */
    private val MTAG: String
        get() = "Sensor:" + TAG

    override val TAG = "PiggybackPressureSensor"
    override val sensorDataType = SensorDataType.BAROMETER

    /**
     * Stays null until the first pressure event arrives. Each event overwrites it, so only the
     * newest reading is ever re-sent.
     */
    private var latestPressureEvent: RawSensorData? = null
        private set

    /**
     * The registration is posted so it runs in order with the unregistration that stop posts.
     * isAvailable is read when the post runs, not when start is called.
     */
    override fun start() {
        TT2Log.d("$MTAG : Start Supported Batch size: ${sensor?.maxDelay}")
        sensorThreadHandler.apply {
            post {
                if (isAvailable) {
                    sensorManager.registerListener(
                        this@PiggybackPressureSensor,
                        sensorManager.getDefaultSensor(sensorId),
                        SensorManager.SENSOR_DELAY_UI, maxReportLatencyUs?:0,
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
    /**
     * Counts events per wall-clock window. Because lastPrint starts at 0, the first call logs a
     * count of 1 at once. After that, for example, 20 events spread over 1001 ms log 20 and then
     * reset the count.
     */
    private fun trackSensorFrequency(timestamp: Long) {
        counter++

        if (timestamp - lastPrint > 1000) {
            TT2Log.d("$MTAG:Sensor:" + sensorDataType.name + " frequency: " + counter)
            counter = 0
            lastPrint = timestamp
        }
    }

    /**
     * Holds the previous event time so the log can show the gap in nanoseconds. The first log
     * shows the whole timestamp.
     */
    private var lastTime = 0L
    override fun onSensorChanged(event: SensorEvent) {
        TT2Log.d("$MTAG: ${Sensor.TYPE_PRESSURE}:${event.sensor.type}, ${event.values[0]}, ${event.values.size}, ${event.timestamp - lastTime}")
        lastTime = event.timestamp
        trackSensorFrequency(System.currentTimeMillis())
        // Only pressure events are cached.
        if (event.sensor.type == Sensor.TYPE_PRESSURE) {
            val nanoStamp = System.nanoTime()
            val sysTimestamp = System.currentTimeMillis()
            // This millisecond stamp comes from System.nanoTime, for example 5000000000 ns becomes
            // 5000 ms. notifyPiggyChange replaces all three stamps before anything is sent.
            val sensorTimeStamp = TimeUnit.NANOSECONDS.toMillis(nanoStamp)
            // The values are cloned so that later changes to the event's array do not alter the
            // cache.
            latestPressureEvent = RawSensorData(
                (event.values.clone()),
                sensorDataType, nanoStamp, sensorTimeStamp, sysTimestamp
            )
        }
        /** We do want to notify about this change but dont notify out */
    }

    override fun notifyPiggyChange(
        nanoTimestamp: Long,
        sensorTimestamp: Long,
        systemTimestamp: Long
    ) {
        // The values are cloned again so each emitted RawSensorData owns its own array.
        latestPressureEvent?.let {
            output?.onSensorChanged(
                RawSensorData(
                    (it.values.clone()),
                    sensorDataType,
                    nanoTimestamp, sensorTimestamp, systemTimestamp
                )
            )
        }
    }
}
