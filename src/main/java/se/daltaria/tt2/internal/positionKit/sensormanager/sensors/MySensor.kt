package se.daltaria.tt2.internal.positionKit.sensormanager.sensors

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import java.util.concurrent.TimeUnit
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.sensor.SensorDataType
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.positionKit.sensormanager.SensorDataConsumer

/**
 * All sensors that we want to be updated can have their own specific implementation of this.
 *
 *  @param sensorId - The sensor id. From Sensor.XXXX
 *  @param sensorManager - The sensor manager used to register and unregister sensors
 *  @param sensorThreadHandler - sensor handler thread used to register and unregister sensors
 *  @param sensorFrequency - the frequency you wish to have sensor data fetched from the device
 *  @constructor Creates a sensor that can implement its own interpretation of a sensors data
 *  and then pass it to the sensorHandlerOutput.
 */
abstract class MySensor(
    val sensorId: Int,

    val sensorManager: SensorManager,
    val sensorThreadHandler: Handler,
    val sensorFrequency: Int = SAMPLING_100Hz,
    sensorHandlerOutput: SensorDataConsumer,
    val maxReportLatencyUs: Int? = null
) : SensorEventListener {

    /**
     * The sampling constants are periods in microseconds, as registerListener expects: 10000 us
     * gives 100 events per second. The value named 60Hz is 6000 us, which is about 167 events per
     * second.
     */
    companion object {
        /**
         * A constant defining the basic sampling rate of what we are currently collecting data at.
         * */
        private const val SAMPLING_100Hz = 10000

        /**
         * A constant defining an alternative sampling rate.
         * */
        private const val SAMPLING_60Hz = 6000
    }

    /** TAG used when filtering and identifying the sensor that produced the log from a console. */
    abstract val TAG: String

    /**
     * The type of data that this sensor collects and is expected to deliver
     * */
    abstract val sensorDataType: SensorDataType

    /**  TAG used when filtering and identifying the sensor that produced the log from a console. */
    private val MTAG: String
        get() = "Sensor:" + TAG

    /**
     * The actual sensor instance.
     * @see Sensor
     * */
    var sensor: Sensor? = sensorManager.getDefaultSensor(sensorId)

    /** If this is not true then that means that the [sensor] is not available on the device.
     * If you still have access to directly registering listeners this will tell you not to. */
    var isAvailable: Boolean = false

    /** The piggybackSensors are sensors that want to be connected to another */
    var piggyBackSensors: List<IPiggyBackSensor>? = null


    /** The actual sensorInfo instance.
     * @see SensorInfo */
    private var sensorInfo: SensorInfo? = null
        set(value) {
            field = value
            TT2Log.d("SensorInfo $TAG: $value")
        }

    var output: SensorDataConsumer? = sensorHandlerOutput
        get() = field
        private set

    /**
     * A sensorId of 0 is always treated as available, even without a default sensor for it.
     * Otherwise availability depends only on whether getDefaultSensor returned a sensor at
     * construction time.
     */
    init {
        /** Special modifier case. */
        if (sensorId == 0) {
            isAvailable = true
        } else if (sensor != null) {
            isAvailable = true
        }
    }

    /**
     * Override this when you want to tell the registry to listen to the sensors event re everything.
     * By the use of post you ensure that all of this is done in order for the handler we created.
     * @see Handler.post
     * */
    open fun start() {
        // Logs the FIFO capacity multiplied by the 10000 us period. A FIFO of 300 events, for
        // example, gives 3000000 us, so up to three seconds of batching fits before events are
        // lost.
        TT2Log.d("$MTAG : Start Supported Batch size: ${sensor?.maxDelay}: ${sensor?.fifoMaxEventCount} x 10000 = ${sensor?.fifoMaxEventCount?.times(SAMPLING_100Hz)}")
        sensorThreadHandler.apply {
            // Registration is posted to the sensor thread so that it runs in the same order as
            // stop() on that handler. The same handler is passed to registerListener, so events
            // also arrive on that thread.
            post {
                if (isAvailable) {
                    // A null maxReportLatencyUs becomes 0, which means events are delivered
                    // without batching.
                    sensorManager.registerListener(
                        this@MySensor,
                        sensorManager.getDefaultSensor(sensorId),
                        sensorFrequency,
                        maxReportLatencyUs?: 0,
                        sensorThreadHandler
                    )
                }
            }
        }
    }

    /**
     * Override this when you want to tell the registry to stop delivering events from the sensor.
     * By the use of post you ensure that all of this is done in order for the handler we created.
     * @see Handler.post
     * */
    open fun stop() {
        sensorThreadHandler.apply {
            post {
                // Only this sensor's registration is removed, and sensorInfo is cleared on the
                // same thread that set it.
                sensorManager.unregisterListener(this@MySensor, sensorManager.getDefaultSensor(sensorId))
                sensorInfo = null
            }

        }
    }

//================================================================================
// Implementing SensorEventListener
//================================================================================

    override fun onSensorChanged(event: SensorEvent) {
        // Three clocks are captured for each event: monotonic nanoTime, wall-clock millis, and the
        // event's own nanosecond timestamp converted to millis.
        val nanoStamp = System.nanoTime()
        val sysTimestamp = System.currentTimeMillis()

        val timestamp = event.timestamp
        val sensorTimeStamp = TimeUnit.NANOSECONDS.toMillis(timestamp)

        // The values are cloned because the framework may reuse the event's array after this
        // callback returns.
        output?.onSensorChanged(RawSensorData((event.values.clone()), sensorDataType, nanoStamp, sensorTimeStamp, sysTimestamp))
        // Piggyback sensors get this sensor's timestamps, so their readings are emitted in step
        // with this event.
        piggyBackSensors?.forEach { it.notifyPiggyChange(nanoStamp, sensorTimeStamp, sysTimestamp) }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) { }

//================================================================================
// Destroyable
//================================================================================

    fun onDestroy() {
        // Once output is cleared, events that are already queued are dropped silently by the
        // null-safe call.
        output = null
    }

    /**
     * This will fetch a copy of the information of a [Sensor]
     * */
    private fun getSensorInfo(sensor: Sensor) = SensorInfo(
        sensor.type,
        sensor.stringType,
        sensor.name,
        sensor.vendor,
        sensor.version,
        sensor.isAdditionalInfoSupported,
        sensor.fifoMaxEventCount,
        sensor.fifoReservedEventCount,
        sensor.resolution,
        sensor.power,
        sensor.maximumRange
    )


    //================================================================================
// Sensor Frequency Tracking
//================================================================================

    private var counter = 0
    private var lastPrint = 0L

    /**
     * The count is logged, then reset, once more than 1000 units have passed since the last log.
     * With millisecond input, the logged figure is events per second.
     */
    private fun trackSensorFrequency(timestamp: Long) {
        counter++

        if (timestamp - lastPrint > 1000) {
            TT2Log.d("Sensor:" + sensorDataType.name + " frequency: " + counter)
            counter = 0
            lastPrint = timestamp
        }
    }


    //================================================================================
// Sensor Frequency Guarding
//================================================================================

    private var lastEventTimeStamp = 0L

    private var frequencyAccepted = false
    private fun setFrequencyAccepted(value: Boolean) {
        // The warning is logged only when the accepted state changes, not on every event.
        if (value != frequencyAccepted) {
            TT2Log.w("Sensor:" + sensorDataType.name + " frequency accepted update = " + value)
        }
        frequencyAccepted = value
    }

    /**
     * A gap of 1000 units or more between consecutive events marks the frequency as not accepted.
     * The first event is compared against 0, so it is rejected whenever its timestamp is 1000 or
     * more.
     */
    private fun guardSensorFrequency(timestamp: Long) {
        val dif = timestamp - lastEventTimeStamp

        if (dif >= 1000) {
            TT2Log.w("Sensor:" + sensorDataType.name + " frequency warning! " + dif)
            setFrequencyAccepted(false)
        } else {
            setFrequencyAccepted(true)
        }

        lastEventTimeStamp = timestamp
    }
}
