/*
 * Records a replay log of a positioning session. Start and stop events, raw sensor samples, GPS
 * fixes, GNSS measurements, navigation messages and magnetic field data are each wrapped as an
 * InputSignal and handed to a ReplayDataRecorder. Construction creates three high-priority handler
 * threads, starts GPS updates on one and binds a sensor manager to another. Every write is posted
 * to the recorder thread, so writes run one at a time in the order they were posted. Signals pass
 * only between startRecording and stopRecording. In incognito mode GPS fixes are moved onto a
 * relative grid, and GNSS and magnetic signals are not recorded.
 */
package se.daltaria.tt2.internal.controllers.recording

import android.content.Context
import android.location.GnssMeasurementsEvent
import android.location.GnssNavigationMessage
import android.location.Location
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.signal.InputSignal
import se.daltaria.tt2.internal.controllers.gnss.GPSController
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitActionEvent
import se.daltaria.tt2.internal.core.common.extensions.toInternal
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.common.utils.ThreadCreator
import se.daltaria.tt2.internal.core.data.repository.recording.RecordingRepository
import se.daltaria.tt2.internal.core.model.MagneticFieldData
import se.daltaria.tt2.internal.core.model.performance.TT2PerformanceSettings
import se.daltaria.tt2.internal.positionKit.sensormanager.SensorDataConsumer
import se.daltaria.tt2.internal.positionKit.sensormanager.TT2SensorManager
import se.daltaria.tt2.internal.positionKit.sensormanager.TT2SensorManagerImpl
import se.daltaria.tt2.internal.positionKit.vps.extensions.toInputSignal
import se.daltaria.tt2.internal.positionKit.vps.recording.ReplayDataRecorder
import se.daltaria.tt2.internal.positionKit.vps.recording.TT2ReplayTags
import se.daltaria.tt2_domain.converter.real.RealCoordinateConverter
import se.daltaria.tt2_domain.model.generic.CoordinateD
import se.daltaria.tt2_domain.util.extensions.sensorManager

/**
 * Controller responsible for recording logging data
 */
internal class RecorderController(
    context: Context,
    val recordingRepository: RecordingRepository
) : SensorDataConsumer(), GPSController.Listener {

    override val priority: Int = 1

    companion object {
        private const val TAG = "RecorderController"
        private const val RECORDER_THREAD_NAME = "TT2 Recorder thread"
        private const val GPS_THREAD_NAME = "TT2 GPS thread"
        private const val SENSOR_THREAD_NAME = "TT2 SensorManager thread"
    }

    /**
     * Replaced on each startRecording and kept after stopRecording, so abort can still tag the
     * last recording.
     */
    private var recorder: ReplayDataRecorder? = null
    /**
     * Gate read by onInputSignal on the caller's thread; only startRecording and stopRecording
     * change it.
     */
    private var _isStarted = false
    val isStarted get() = _isStarted

    private var recorderHandlerThread: HandlerThread? = null
    private var gpsHandlerThread: HandlerThread? = null
    private var sensorHandlerThread: HandlerThread? = null

    private var recorderThreadHandler: Handler? = null
    private var gpsThreadHandler: Handler? = null
    private var sensorThreadHandler: Handler? = null

    private var currentLocation: Location? = null
    private var gpsController: GPSController? = null

    private var sensorManager: TT2SensorManager? = null

    /**
     * Origin for incognito fixes, taken from the first fix received in incognito mode. It is
     * cleared only in onDestroy, so later recordings by the same instance reuse it.
     */
    private var startPointCoordinateConverter: RealCoordinateConverter? = null
    private var nullGridCoordinateConverter = RealCoordinateConverter(CoordinateD(10.0, 10.0), 0.0)

    /**
     * GPS updates start here, before any recording exists. Fixes that arrive before startRecording
     * are dropped by the gate in onInputSignal, though non-incognito ones still update
     * currentLocation. The sensor manager is only created here; startRecording initializes and
     * starts it.
     */
    init {
        initThreads()
        gpsThreadHandler?.let { gpsHandler ->
            gpsController = GPSController(
                context = context,
                useFusedLocationProvider = false,
                registerForGnssUpdates = true
            ).apply {
                init()
                setListener(this@RecorderController)
                startRequestingLocations(gpsHandler)
            }
        }
        sensorThreadHandler?.let {
            sensorManager =
                TT2SensorManagerImpl(
                    sensorManager = context.sensorManager(),
                    sensorThreadHandler = it,
                    owner = "LocationManager"
                )
        }
    }

    private fun initThreads() {
        ThreadCreator.createHighPriorityThread(
            threadName = RECORDER_THREAD_NAME
        ).let {
            recorderHandlerThread = it.handlerThread
            recorderThreadHandler = it.handler
        }
        ThreadCreator.createHighPriorityThread(
            threadName = GPS_THREAD_NAME
        ).let {
            gpsHandlerThread = it.handlerThread
            gpsThreadHandler = it.handler
        }
        ThreadCreator.createHighPriorityThread(
            threadName = SENSOR_THREAD_NAME
        ).let {
            sensorHandlerThread = it.handlerThread
            sensorThreadHandler = it.handler
        }
    }

    fun startRecording(
        event: PositionKitActionEvent.StartEvent,
        sessionId: String,
        tags: TT2ReplayTags,
        performanceSettings: TT2PerformanceSettings? = null
    ) {
        // The recorder must exist before the start signal is queued, because the queued task reads
        // the recorder field when it runs.
        recorder =
            ReplayDataRecorder(
                sessionId = sessionId,
                tags = tags
            )
        // Set before the start event is passed on; otherwise the gate in onInputSignal would drop
        // it.
        _isStarted = true

        onInputSignal(inputSignal = event.toInputSignal())

        // Sensors are initialized and started only after the start signal is queued, so in the
        // recorder's queue that signal comes before every sensor sample.
        sensorManager?.init(
            sensorTypes = TT2SensorManager.VPS_SENSOR_TYPES,
            performanceSettings = performanceSettings
        )
        sensorManager?.addSensorConsumer(this)
        sensorManager?.start()

        recordingRepository.setIsRecording(isRecording = true)
    }

    fun stopRecording() {
        val stopEvent: PositionKitActionEvent.StopEvent = PositionKitActionEvent.StopEvent.Stop(
            timestamp = System.currentTimeMillis()
        )

        // The stop signal is queued while _isStarted is still true; clearing the flag first would
        // make onInputSignal drop it.
        onInputSignal(inputSignal = stopEvent.toInputSignal())

        _isStarted = false
        // Sensors stop but this controller stays registered as a consumer. GPS keeps running, and
        // its later fixes are dropped by the gate.
        sensorManager?.stop()

        recordingRepository.setIsRecording(isRecording = false)
    }

    fun abort() {
        // Only marks the current recorder's tags; it stops neither the sensors nor the recording,
        // and does nothing if no recording was ever started.
        recorder?.updateTags(updatedTags = mapOf("isAborted" to "true"))
    }

    private fun onInputSignal(
        inputSignal: InputSignal
    ) {
        // Signals outside a recording are dropped on the caller's thread before anything is
        // posted.
        if (!_isStarted) {
            return
        }
        // Posting serializes all writes on the recorder thread, so signals from the GPS and sensor
        // threads are written in the order they were posted.
        recorderThreadHandler?.post {
            try {
                // A START signal opens the recording before it is written itself, and an EXIT
                // signal is written before the recording is closed, so both end up in the log.
                // Failures are only logged, so one bad write does not stop later ones.
                if (inputSignal.type == InputSignal.Type.START) {
                    recorder?.startRecording()
                }
                recorder?.recordInputSignal(
                    inputSignal = inputSignal
                )
                if (inputSignal.type == InputSignal.Type.EXIT) {
                    recorder?.stopRecording()
                }
            } catch (exception: Exception) {
                TT2Log.w("VPSHandler.onInputSignal: Record replay error", exception)
            }
        }
    }

    override fun onSensorChanged(data: RawSensorData) {
        // Raw sensor samples are recorded in incognito mode too; only location, GNSS and magnetic
        // field signals are changed or filtered there.
        onInputSignal(inputSignal = InputSignal.SensorData(data))
    }

    override fun onLocationUpdate(location: Location) {
        if (recordingRepository.isIncognito) {
            location?.let {
                val currentCoordinate = CoordinateD(it.longitude, it.latitude)

                // Each fix is converted to meters by the converter anchored at the first incognito
                // fix, then back to longitude and latitude by the converter anchored at the fixed
                // null-grid point. For example, a fix 30 m east of the first one is placed 30 m
                // east of that grid point.
                if (startPointCoordinateConverter == null) {
                    startPointCoordinateConverter = RealCoordinateConverter(currentCoordinate, 0.0)
                }

                // If the conversion to meters returns null, the fix is dropped entirely and
                // currentLocation is not updated.
                startPointCoordinateConverter?.let { converter ->
                    converter.lngLatToMeters(currentCoordinate)?.let { meters ->
                        val actualLocation = nullGridCoordinateConverter.metersToLngLat(
                            point = meters
                        )

                        // The incoming Location is modified in place, so the caller's object now
                        // carries the shifted coordinates.
                        location.longitude = actualLocation.x
                        location.latitude = actualLocation.y

                        currentLocation = location

                        onInputSignal(
                            PositionKitActionEvent.GPSEvent(
                                location = location
                            ).toInputSignal()
                        )
                    }
                }
            }
        } else {
            location?.let {
                currentLocation = it
                onInputSignal(
                    PositionKitActionEvent.GPSEvent(
                        location = it
                    ).toInputSignal()
                )
            }
        }
    }

    override fun onGnssMeasurementsEvent(event: GnssMeasurementsEvent) {
        // Recorded only on API level R (30) and above, and only outside incognito mode. The signal
        // timestamp is the wall-clock time when the callback runs; the GNSS clock is carried
        // separately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !recordingRepository.isIncognito) {
            onInputSignal(
                PositionKitActionEvent.GnssMeasurementEvent(
                    timestamp = System.currentTimeMillis(),
                    clock = event.clock.toInternal(),
                    measurements = event.measurements.map {
                        it.toInternal(eventArgs = event)
                    }
                ).toInputSignal()
            )
        }
    }

    override fun onGnssNavigationMessage(message: GnssNavigationMessage) {
        if (!recordingRepository.isIncognito) {
            onInputSignal(
                PositionKitActionEvent.GnssNavigationMessage(
                    timestamp = System.currentTimeMillis(),
                    message = message.toInternal()
                ).toInputSignal()
            )
        }
    }

    override fun onMagneticFieldUpdate(magneticFieldData: MagneticFieldData) {
        if (!recordingRepository.isIncognito) {
            onInputSignal(
                PositionKitActionEvent.Environment.SetMagneticField(
                    timestamp = System.currentTimeMillis(),
                    magneticFieldData = magneticFieldData
                ).toInputSignal()
            )
        }
    }

    /**
     * Does not call stopRecording, so the recording flag and the repository state are left as they
     * are. The consumer is removed before the sensor manager is destroyed, so no further samples
     * reach this object.
     */
    fun onDestroy() {
        sensorManager?.removeSensorConsumer(this)
        sensorManager?.onDestroy()
        gpsController?.dispose()
        currentLocation = null
        startPointCoordinateConverter = null

        cleanupThreads()
    }

    /**
     * Pending sensor and GPS work is removed first; the recorder thread keeps its queue, so signals
     * already queued there, a stop signal included, are still written and the recording is closed
     * before quitSafely ends the thread. Each thread then quits and is interrupted. Handlers stay
     * referenced, but posts to them no longer run.
     */
    private fun cleanupThreads() {
        try {
            sensorThreadHandler?.removeCallbacksAndMessages(null)
            gpsThreadHandler?.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            TT2Log.w("$TAG onDestroy: cleanupThreads:", e)
        }

        gpsHandlerThread?.quitSafely()
        recorderHandlerThread?.quitSafely()
        sensorHandlerThread?.quitSafely()

        try {
            gpsHandlerThread?.interrupt()
            recorderHandlerThread?.interrupt()
            sensorHandlerThread?.interrupt()
        } catch (e: Exception) {
            TT2Log.w("$TAG onDestroy: cleanupThreads:", e)
        }

        gpsHandlerThread = null
        recorderHandlerThread = null
        sensorHandlerThread = null
    }
}
