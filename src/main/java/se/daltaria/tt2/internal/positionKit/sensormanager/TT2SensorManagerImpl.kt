/*
 * Builds sensor wrapper objects from the requested settings, runs their start, stop and teardown
 * on the sensor thread handler, and passes each reading on to the registered consumers. init()
 * maps every SensorSettings entry to a MySensor subclass and hands this object to each one as its
 * callback target, so readings arrive in onSensorChanged and are forwarded to the consumers in
 * priority order. The sensors and sensorConsumers fields are shared between these paths. Consumer
 * changes, start, stop and onDestroy are all posted to the handler, while init() runs directly on
 * the calling thread. init() must come before start(), otherwise start() finds no sensors.
 */
package se.daltaria.tt2.internal.positionKit.sensormanager

import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler

import se.tt2.vps.pub.models.sensor.RawSensorData
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.model.performance.TT2PerformanceSettings
import se.daltaria.tt2.internal.positionKit.sensormanager.sensors.AccelerometerSensor
import se.daltaria.tt2.internal.positionKit.sensormanager.sensors.GameRotationSensor
import se.daltaria.tt2.internal.positionKit.sensormanager.sensors.GravitySensor
import se.daltaria.tt2.internal.positionKit.sensormanager.sensors.GyroscopeUncalibratedSensor
import se.daltaria.tt2.internal.positionKit.sensormanager.sensors.IPiggyBackSensor
import se.daltaria.tt2.internal.positionKit.sensormanager.sensors.LinearAccelerationSensor
import se.daltaria.tt2.internal.positionKit.sensormanager.sensors.MagneticFieldSensor
import se.daltaria.tt2.internal.positionKit.sensormanager.sensors.MagneticFieldUncalibratedSensor
import se.daltaria.tt2.internal.positionKit.sensormanager.sensors.MySensor
import se.daltaria.tt2.internal.positionKit.sensormanager.sensors.PressureSensor

/**
 * class which controls the native android sensors
 *
 * handles adding, activating sensors, for android
 *
 * onSensorChanged is passed on to the registered [SensorDataConsumer]s
 */
class TT2SensorManagerImpl(
    val sensorManager: SensorManager,
    val sensorThreadHandler: Handler,
    override val owner: String = "Undefined"
) : SensorDataConsumer(), TT2SensorManager {

    /**
     * Stays null until init() runs and is set back to null by onDestroy(); start, stop and
     * onDestroy use a safe call, so they do nothing while it is null.
     */
    private var sensors: List<MySensor>? = null

    /** List of consumers which will receive onSensorChanged callback **/
    private var sensorConsumers: MutableList<SensorDataConsumer> = mutableListOf()

    init {
        TT2Log.d("$tag.onInit: this=$this")
    }

    /**
     * Adds a consumer to start receiving callbacks through [onSensorChanged]
     */
    override fun addSensorConsumer(sensorConsumer: SensorDataConsumer) {
        // Posting runs the change in order with the other work on the sensor thread, so the
        // consumer is not in the list yet when this method returns.
        sensorThreadHandler.post {
            sensorConsumers.add(sensorConsumer)

            // The list is sorted ascending, so lower priority values receive data first, and
            // sortBy is stable, so consumers with equal priority keep the order they were added
            // in. Adding the same consumer twice stores two entries, and that consumer then gets
            // every reading twice.
            if (sensorConsumers.size > 1) {
                sensorConsumers.sortBy { it.priority }
            }

            TT2Log.d("$tag: Consumers = $sensorConsumers")
        }
    }

    /**
     * Removes a consumer so it will no longer receive callbacks through [onSensorChanged]
     * Will be no exception if a consumer which has not been added to the list is trying to be
     * removed
     */
    override fun removeSensorConsumer(sensorConsumer: SensorDataConsumer) {
        sensorThreadHandler.post {
            // Only the first matching entry is removed; an absent consumer makes remove return
            // false and nothing else happens.
            sensorConsumers.remove(sensorConsumer)

            if (sensorConsumers.size > 1) {
                sensorConsumers.sortBy { it.priority }
            }

            TT2Log.d("$tag: Consumers = $sensorConsumers")
        }
    }

    /**
     * These checks go straight to the SensorManager through the companion functions, so they do
     * not depend on init() having run.
     */
    override fun isCrucialSensorsAvailable(checkForMagnetometer: Boolean) =
        TT2SensorManager.isCrucialSensorsAvailable(sensorManager, checkForMagnetometer)

    override fun isBarometerAvailable(): Boolean = TT2SensorManager.isBarometerAvailable(sensorManager)

    override fun isMagnetometerAvailable(): Boolean = TT2SensorManager.isMagnetometerAvailable(sensorManager)

    /**
     * For every sensor, a non-null performanceSettings.sensorRequestedFrequency overrides the
     * per-sensor frequency. For example, a requested frequency of 50 replaces every entry's own
     * value, while a null performanceSettings keeps each entry's frequency and passes a null
     * latency.
     */
    override fun init(sensorTypes: List<TT2SensorManager.SensorSettings>, performanceSettings: TT2PerformanceSettings?) {
        this.sensors = sensorTypes.map {
            when (it.sensorType) {
                TT2SensorManager.SensorType.MAGNETIC_FIELD -> {
                    MagneticFieldSensor(
                        sensorManager,
                        sensorThreadHandler,
                        performanceSettings?.sensorRequestedFrequency ?: it.frequency,
                        performanceSettings?.sensorMaxReportLatencyUs,
                        this
                    )
                }
                TT2SensorManager.SensorType.MAGNETIC_FIELD_UNCALIBRATED -> {
                    MagneticFieldUncalibratedSensor(
                        sensorManager,
                        sensorThreadHandler,
                        performanceSettings?.sensorRequestedFrequency ?: it.frequency,
                        performanceSettings?.sensorMaxReportLatencyUs,
                        this
                    )
                }
                TT2SensorManager.SensorType.ACCELEROMETER -> {
                    AccelerometerSensor(
                        sensorManager,
                        sensorThreadHandler,
                        performanceSettings?.sensorRequestedFrequency ?: it.frequency,
                        performanceSettings?.sensorMaxReportLatencyUs,
                        this
                    )
                }
                TT2SensorManager.SensorType.GRAVITY -> {
                    GravitySensor(
                        sensorManager,
                        sensorThreadHandler,
                        performanceSettings?.sensorRequestedFrequency ?: it.frequency,
                        performanceSettings?.sensorMaxReportLatencyUs,
                        this
                    )
                }
                TT2SensorManager.SensorType.GYROSCOPE_UNCALIBRATED -> {
                    GyroscopeUncalibratedSensor(
                        sensorManager,
                        sensorThreadHandler,
                        performanceSettings?.sensorRequestedFrequency ?: it.frequency,
                        performanceSettings?.sensorMaxReportLatencyUs,
                        this
                    )
                }
                // The game rotation sensor takes its latency from rotationSensorMaxReportLatencyUs
                // instead of sensorMaxReportLatencyUs.
                TT2SensorManager.SensorType.GAME_ROTATION -> {
                    GameRotationSensor(
                        sensorManager,
                        sensorThreadHandler,
                        performanceSettings?.sensorRequestedFrequency ?: it.frequency,
                        performanceSettings?.rotationSensorMaxReportLatencyUs,
                        this
                    )
                }
                // The linear acceleration sensor is built without a latency argument.
                TT2SensorManager.SensorType.LINEAR_ACCELERATION -> {
                    LinearAccelerationSensor(
                        sensorManager,
                        sensorThreadHandler,
                        performanceSettings?.sensorRequestedFrequency ?: it.frequency,
                        this
                    )
                }
                TT2SensorManager.SensorType.PRESSURE -> {
                    PressureSensor(
                        sensorManager,
                        sensorThreadHandler,
                        performanceSettings?.sensorRequestedFrequency ?: it.frequency,
                        performanceSettings?.sensorMaxReportLatencyUs,
                        this
                    )
                }
            }
        }.also { initiatedSensors ->
            // Extract sensors implementing the IPiggyBackSensor interface
            val piggyBackSensors = initiatedSensors.filterIsInstance<IPiggyBackSensor>()

            // Set the piggybacking sensors in the accelerometer
            val accelerometer = initiatedSensors.firstOrNull { it.sensorId == Sensor.TYPE_ACCELEROMETER }
            // Only the first sensor whose sensorId is TYPE_ACCELEROMETER receives the piggyback
            // list; if no accelerometer was requested, the piggyback sensors are not attached to
            // any sensor here.
            accelerometer?.piggyBackSensors = piggyBackSensors
        }
        // With an empty sensorTypes list, forEach has nothing to log and the warning is not
        // reached either, because sensors was just set to a non-null list.
        sensors?.forEach {
            TT2Log.d("$tag.onInit: ${it.sensorDataType.name} is available: ${it.isAvailable}")
        } ?: TT2Log.w("$tag.onInit: no sensors initiated")
    }

    override fun start() {
        // The sensor list is read inside the posted block, so it reflects whatever init() or
        // onDestroy() last stored when the block runs.
        sensorThreadHandler.post {
            TT2Log.d("$tag: Starting sensors $sensors")

            // sensors is null before init() and after onDestroy()
            sensors?.forEach { it.start() }
        }
    }

    override fun stop() {
        sensorThreadHandler.post {
            TT2Log.d("$tag: Stopping sensors $sensors")

            sensors?.forEach { it.stop() }
        }
    }

    @Throws(CloneNotSupportedException::class)
    override fun onSensorChanged(data: RawSensorData) {
        // The loop walks the current consumer list in its sorted order, so each consumer sees a
        // reading after every consumer with a lower priority value.
        for (sensorConsumer in sensorConsumers) {
            sensorConsumer.onSensorChanged(data)
        }
    }

    /**
     * Each sensor is stopped before it is destroyed. Afterwards the consumer list is replaced with
     * a fresh empty one and sensors is set to null, so later start() or stop() calls do nothing
     * until init() is called again.
     */
    override fun onDestroy() {
        sensorThreadHandler.post {
            TT2Log.d("$tag.onDestroy: this=$this")

            sensors?.forEach {
                it.stop()
                it.onDestroy()

                TT2Log.d("$tag.onDestroy: ${it.TAG} this=$this")
            }

            sensorConsumers = mutableListOf()

            sensors = null
        }
    }
}
