/*
 * Connects the position kit to the VPS positioning engine. Action events and sensor readings
 * become InputSignals in onInputSignal, which accepts them only between onStartNavigation and
 * onStopNavigation. Each accepted signal goes to three places: the optional recorders on the
 * recorder thread, the optional VPSRotation on the caller's thread, and the engine on the VPS
 * thread. The engine and VPSRotation report back through onOutputSignal, where VPSOutputController
 * turns signals into PositionKitOutputEvents for the registered callback; an error event stops
 * navigation. The expected call order is construction, setOutputEventHandler, start, signals, stop
 * and finally onDestroy.
 */
package se.daltaria.tt2.internal.positionKit.vps

import android.os.Handler
import org.greenrobot.eventbus.EventBus
import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.VPS
import se.tt2.vps.pub.VPSLog
import se.tt2.vps.pub.VPSLogOutputHandler
import se.tt2.vps.pub.VPSOutputHandler
import se.tt2.vps.pub.VPSRotation
import se.tt2.vps.pub.models.coordinate.CoordinateF
import se.tt2.vps.pub.models.floor.VPSFloorLevel
import se.tt2.vps.pub.models.floorchangeinterpreter.FloorChangeInterpreterSettings
import se.tt2.vps.pub.models.modeltoevent.ModelToEventParameters
import se.tt2.vps.pub.models.orientation.OrientationParams
import se.tt2.vps.pub.models.ixnobex.PositionEngineSettings
import se.tt2.vps.pub.models.rotationhandler.RotationHandlerSettings
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.sensorinterpreter.FeatureToTensorValueParams
import se.tt2.vps.pub.models.sensorinterpreter.MagnetometerDriftEstimatorParams
import se.tt2.vps.pub.models.signal.InputSignal
import se.tt2.vps.pub.models.signal.OutputSignal
import se.tt2.vps.pub.models.tensor.ModeClassifierModel
import se.tt2.vps.pub.models.tensor.NLModel
import se.tt2.vps.pub.models.tensor.VelocityModel
import se.tt2.vps.pub.parameters.VPSParams
import se.daltaria.tt2.internal.core.common.events.debug.DebugLogDataEvent
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitActionEvent
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent
import se.daltaria.tt2.internal.core.common.extensions.mapToVPSConstellationType
import se.daltaria.tt2.internal.core.common.extensions.toVPSEphemerideData
import se.daltaria.tt2.internal.core.common.extensions.toVPSLocation
import se.daltaria.tt2.internal.core.common.extensions.toVPSMagnetometerCalibration
import se.daltaria.tt2.internal.core.common.extensions.toVPSProfile
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.domain.usecase.ephemerides.GetCurrentEphemeridesUseCase
import se.daltaria.tt2.internal.core.domain.usecase.magcalibration.GetMagnetometerCalibrationUseCase
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetGNSSSettingsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.profiles.GetCurrentTT2ProfileUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.GetCurrentMagneticFieldUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateIsVPSRunningUseCase
import se.daltaria.tt2.internal.core.model.MagneticFieldData
import se.daltaria.tt2.internal.core.model.performance.TT2PerformanceSettings
import se.daltaria.tt2.internal.positionKit.sensormanager.SensorDataConsumer
import se.daltaria.tt2.internal.positionKit.sensormanager.TT2SensorManager
import se.daltaria.tt2.internal.positionKit.vps.extensions.description
import se.daltaria.tt2.internal.positionKit.vps.extensions.toInputSignal
import se.daltaria.tt2.internal.positionKit.vps.recording.VPSMagMappingRecorder
import se.daltaria.tt2.internal.positionKit.vps.recording.VPSReplayDataRecorder
import se.daltaria.tt2.pub.TT2
import se.daltaria.tt2_domain.usersettings.TT2UserProfile

/**
 * The nullable use cases are optional: when one is null or returns null, onStartNavigation sends
 * no setup signal for it. Recording happens only when its flag is true and recorderThreadHandler
 * is non-null.
 */
@Suppress("LongParameterList", "TooManyFunctions", "ComplexMethod")
internal class VPSHandler(
    private val vpsSensorManager: TT2SensorManager,
    startFloorLevelId: Long,
    floorLevels: List<VPSFloorLevel>,
    velocityModel: VelocityModel,
    nlModel: NLModel? = null,
    modeClassifierModel: ModeClassifierModel? = null,
    private val replayRecorder: VPSReplayDataRecorder,
    private val magMappingRecorder: VPSMagMappingRecorder,
    private val positionEngineSettings: PositionEngineSettings,
    private val modelToEventParameters: ModelToEventParameters,
    private val floorChangeInterpreterSettings: FloorChangeInterpreterSettings,
    private val magnetometerDriftEstimatorParams: MagnetometerDriftEstimatorParams,
    private val orientationParams: OrientationParams,
    private val performanceSettings: TT2PerformanceSettings,
    private val recordReplayData: Boolean,
    private val recordMagData: Boolean,
    private val recorderThreadHandler: Handler?,
    private val vpsThreadHandler: Handler,
    private val outputController: VPSOutputController,
    private val getCurrentTT2ProfileUseCase: GetCurrentTT2ProfileUseCase,
    private val getCurrentMagneticFieldUseCase: GetCurrentMagneticFieldUseCase,
    private val getCurrentEphemeridesUseCase: GetCurrentEphemeridesUseCase?,
    private val getGNSSSettingsUseCase: GetGNSSSettingsUseCase?,
    private val getMagnetometerCalibrationUseCase: GetMagnetometerCalibrationUseCase?,
    private val updateIsVPSRunningUseCase: UpdateIsVPSRunningUseCase,
) : SensorDataConsumer(), VPSOutputHandler, VPSLogOutputHandler {

    // Fixed value returned as this consumer's priority to TT2SensorManager.
    override val priority: Int
        get() = 1

    // Floor levels are keyed by id; if two share an id, toMap keeps the last one. The same handler
    // instance is given to the engine and to nlModel, so a change made in onInitFloorLevel is seen
    // by both.
    private val floorLevelHandler: FloorLevelHandler = FloorLevelHandler(
        floorLevels = floorLevels.map { it.id to it }.toMap(),
        currentFloorLevelId = startFloorLevelId
    )

    // Rotation handling is disabled inside the engine because rotation runs in the separate
    // vpsRotation. The field becomes null after an EXIT signal is processed and in onDestroy. No
    // code here creates a new instance, so any later signals pass through the ?. call without
    // reaching an engine.
    private var vps: VPS? = VPS(
        velocityModel = velocityModel,
        modeClassifierModel = modeClassifierModel,
        nlModel = nlModel,
        floorLevelHandler = floorLevelHandler,
        outputHandler = this,
        system = VPSParams.System.ANDROID,
        settings = FeatureToTensorValueParams(),
        modelToEventParameters = modelToEventParameters,
        positionEngineSettings = positionEngineSettings,
        floorChangeInterpreterSettings = floorChangeInterpreterSettings,
        rotationHandlerSettings = RotationHandlerSettings(enabled = false),
        magnetometerDriftEstimatorParams = magnetometerDriftEstimatorParams,
        orientationParams = orientationParams,
        debug = TT2.isDebugMode()
    )

    // Created only when rotationOutputActive is set; otherwise every rotation call in
    // onInputSignal is skipped. The frame length and time-difference thresholds come straight from
    // the performance settings.
    private var vpsRotation: VPSRotation? = if (performanceSettings.rotationOutputActive)
        VPSRotation(
            outputHandler = this,
            system = VPSParams.System.ANDROID,
            settings = RotationHandlerSettings(
                outputFrameLength = performanceSettings.rotationOutputThreshold,
                outputTimeDiffThreshold = performanceSettings.rotationCalculateLimit
            )
        ) else null

    // Gates both onInputSignal and onOutputSignal; input and output are dropped while this is
    // false.
    private var _isStarted: Boolean = false

    // Receives converted output events and the stop notification; cleared in onDestroy.
    private var onOutputEvent: ((PositionKitOutputEvent) -> Unit)? = null

    fun setOutputEventHandler(onOutputEvent: (PositionKitOutputEvent) -> Unit) {
        this.onOutputEvent = onOutputEvent
    }

    fun isStarted(): Boolean = _isStarted

    // Registers this object as the process-wide VPSLog output, so onLog receives engine logs until
    // onDestroy clears it. The sensor manager is initialised before this consumer is added;
    // sensors run only once onStartNavigation calls start.
    init {
        VPSLog.setOutputHandler(this)
        nlModel?.setFloorLevelHandler(floorLevelHandler)
        vpsSensorManager.init(TT2SensorManager.VPS_SENSOR_TYPES, performanceSettings)
        vpsSensorManager.addSensorConsumer(this)
        TT2Log.d("VPSHandler.init positionEngine: StdSettings ${
            (positionEngineSettings as? PositionEngineSettings.ParticleFilter)
                ?.particleFilterSettings
                ?.positionStdSettings}")
        TT2Log.d("VPSHandler.init FloorChangeSettings: ${floorChangeInterpreterSettings.type}," +
                " PositionEngineSettings: ${positionEngineSettings.description()}")
        TT2Log.d("VPSHandler.init Record data: " +
                "Replay = $recordReplayData, Mag = $recordMagData")
        TT2Log.d("VPSHandler.init $performanceSettings, $vpsRotation")
    }

    // Signals that arrive before start or after stop are dropped here. The recorder block and the
    // engine block are posted to different handlers, so the order between recording and processing
    // is not guaranteed.
    fun onInputSignal(signal: InputSignal) {
        if (!_isStarted) return
        if (recordReplayData || recordMagData) {
            recorderThreadHandler?.post {
                try {
                    when (signal.type) {
                        // The start signal is written right after recording begins, so it is the
                        // first replay entry. Magnetometer mapping only starts and stops here; its
                        // content comes from output signals.
                        InputSignal.Type.START -> {
                            if (recordReplayData) {
                                replayRecorder.startRecording()
                                replayRecorder.recordInputSignal(signal)
                            }
                            if (recordMagData) {
                                magMappingRecorder.startRecording()
                            }
                        }
                        // The exit signal is written before the replay recorder stops, so the
                        // recording ends with it.
                        InputSignal.Type.EXIT -> {
                            if (recordReplayData) {
                                replayRecorder.recordInputSignal(signal)
                                replayRecorder.stopRecording()
                            }
                            if (recordMagData) {
                                magMappingRecorder.stopRecording()
                            }
                        }
                        else -> {
                            if (recordReplayData) {

                                replayRecorder.recordInputSignal(signal)
                            }
                        }
                    }
                } catch (e: Exception) {
                    TT2Log.w("VPSHandler.onInputSignal: Record error", e)
                }
            }
        }

        // Runs synchronously on the caller's thread. A failure is logged and does not stop the
        // signal from reaching the engine.
        vpsRotation?.let {
            try {
                it.onInputSignal(signal)
            } catch (e: Exception) {
                TT2Log.d("VPSHandler.onInputSignal: Rotation Error:", e)
            }
        }
        // Handler posts keep their order, so the engine sees signals in the order they were sent
        // from this class. The engine is released only after it has handled the EXIT signal
        // itself.
        vpsThreadHandler.post {
            try {
                vps?.onInputSignal(signal)
                when (signal.type) {
                    InputSignal.Type.EXIT -> {
                        vps = null
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                TT2Log.d("VPSHandler.onInputSignal: VPS Error:", e)
            }
        }
    }

    // The started flag is set first, so the start and setup signals below pass the gate in
    // onInputSignal. Setting lastSyncTimestamp here means any sync arriving within 100 ms of start
    // is discarded. The start signal is queued before the optional environment, profile,
    // ephemeris, constellation and calibration signals, so the engine is set up in that order.
    fun onStartNavigation(event: PositionKitActionEvent.StartEvent) {
        TT2Log.d("VPSHandler.onStartNavigation")
        _isStarted = true
        lastSyncTimestamp = System.currentTimeMillis()

        outputController.reset()
        onInputSignal(event.toInputSignal())

        getCurrentMagneticFieldUseCase.invoke()?.let { magneticData: MagneticFieldData ->
            onInputSignal(InputSignal.EnvironmentSignal.SetMagneticField(
                vpsTimestamp = VPSTimestamp.nanos(),
                androidTimestamp = System.currentTimeMillis(),
                north = magneticData.declination,
                inclination = magneticData.inclination,
                magnitude = magneticData.magnitude
            ))
        }
        getCurrentTT2ProfileUseCase.invoke()?.let { profile: TT2UserProfile ->
            onInputSignal(InputSignal.SetProfile(
                vpsTimestamp = VPSTimestamp.nanos(),
                androidTimestamp = System.currentTimeMillis(),
                profile = profile.toVPSProfile()
            ))
        }
        getCurrentEphemeridesUseCase?.invoke()?.let { ephemerideData ->
            onInputSignal(InputSignal.EnvironmentSignal.SetEphemerides(
                vpsTimestamp = VPSTimestamp.nanos(),
                androidTimestamp = System.currentTimeMillis(),
                ephemeride = ephemerideData.toVPSEphemerideData()
            ))
        }
        getGNSSSettingsUseCase?.invoke()?.let { gnssSettings ->
            onInputSignal(InputSignal.EnvironmentSignal.SetConstellations(
                vpsTimestamp = VPSTimestamp.nanos(),
                androidTimestamp = System.currentTimeMillis(),
                constellations = gnssSettings.constellations.mapToVPSConstellationType()
            ))
        }
        getMagnetometerCalibrationUseCase?.invoke()?.let { magnetometerCalibration ->
            onInputSignal(InputSignal.EnvironmentSignal.SetMagnetometerCalibration(
                vpsTimestamp = VPSTimestamp.nanos(),
                androidTimestamp = System.currentTimeMillis(),
                magnetometerCalibration = magnetometerCalibration.toVPSMagnetometerCalibration()
            ))
        }

        // Seeds an initial output before any sensor data arrives. The two point-based starts give
        // a confident position on the current floor. The four location-based starts pass the same
        // converted location as all three arguments. Any other start type gets no seed output.
        if(event is PositionKitActionEvent.StartEvent.OnPointWithCompass) {
            onOutputSignal(createPositionEvent(
                x = event.startPosition.x,
                y = event.startPosition.y
            ))
        } else if(event is PositionKitActionEvent.StartEvent.OnPosition) {
            onOutputSignal(createPositionEvent(
                x = event.startPosition.x,
                y = event.startPosition.y
            ))
        } else if (event is PositionKitActionEvent.StartEvent.OnGPSLocation) {
            onOutputSignal(OutputSignal.LngLatLocation(event.location.toVPSLocation(),
                event.location.toVPSLocation(), event.location.toVPSLocation()))
        } else if (event is PositionKitActionEvent.StartEvent.OnLocation) {
            onOutputSignal(OutputSignal.LngLatLocation(event.location.toVPSLocation(),
                event.location.toVPSLocation(), event.location.toVPSLocation()))
        } else if (event is PositionKitActionEvent.StartEvent.OnLocationFixedNorth) {
            onOutputSignal(OutputSignal.LngLatLocation(event.location.toVPSLocation(),
                event.location.toVPSLocation(), event.location.toVPSLocation()))
        } else if (event is PositionKitActionEvent.StartEvent.OnLocationWithCompassAngle) {
            onOutputSignal(OutputSignal.LngLatLocation(event.location.toVPSLocation(),
                event.location.toVPSLocation(), event.location.toVPSLocation()))
        }

        // Sensors start only after all setup signals are queued, so sensor data reaches the engine
        // after the setup signals.
        vpsSensorManager.start()
        updateIsVPSRunningUseCase.invoke(true)
        TT2Log.d("VPSHandler.onStartNavigation done")
    }

    // Confident, active start position on the current floor level
    private fun createPositionEvent(x: Float, y: Float): OutputSignal =
        OutputSignal.Position(
            CoordinateF(x, y),
            1.0f,
            OutputSignal.Position.Status.CONFIDENT,
            OutputSignal.Position.ActivityState.ACTIVE,
            floorLevelHandler.currentFloorLevelId
        )

    private var lastSyncTimestamp: Long = 0L

    // The stop signal is sent while still started; if the flag were cleared first, the gate would
    // drop it. The OnStopNavigation event is sent to the callback directly, not through the output
    // controller.
    fun onStopNavigation(event: PositionKitActionEvent.StopEvent) {
        TT2Log.d("VPSHandler.onStopNavigation")
        onInputSignal(event.toInputSignal())
        _isStarted = false
        vpsSensorManager.stop()
        updateIsVPSRunningUseCase.invoke(false)
        onOutputEvent?.invoke(PositionKitOutputEvent.OnStopNavigation())
        TT2Log.d("VPSHandler.onStopNavigation done")
    }

    // Reached from onOutputSignal before the error event is given to the callback. As a result,
    // the callback sees OnStopNavigation first and the error event second.
    fun onVPSError(event: PositionKitOutputEvent.OnVPSError) {
        TT2Log.d("VPSHandler.onVPSError: ${event.message}")
        replayRecorder.onVPSError(event)
        magMappingRecorder.onVPSError(event)
        onStopNavigation(PositionKitActionEvent.StopEvent.Stop(System.currentTimeMillis()))
    }

    // A sync is accepted only when more than 100 ms have passed since the previous sync or the
    // start. The timestamp is updated even for discarded syncs. Example: start at 0, a sync at 150
    // is accepted (150 > 100), one at 230 is discarded (80), one at 320 is discarded (90), and one
    // at 450 is accepted (130). A null conversion is skipped.
    fun onSyncPosition(event: PositionKitActionEvent.SyncPosition) {
        val currentMillis: Long = System.currentTimeMillis()
        if (currentMillis - lastSyncTimestamp > SYNC_EVENT_ACCEPTED_INTERVAL) {
            TT2Log.d("VPSHandler.onSyncPosition: Sync event approved: $event")
            event.toInputSignal()?.let { onInputSignal(it) }
        } else {
            TT2Log.d("VPSHandler.onSyncPosition: Sync event discarded, ")
        }
        lastSyncTimestamp = currentMillis
    }

    fun onWifiEvent(event: PositionKitActionEvent.WifiEvent) =
        onInputSignal(event.toInputSignal())

    fun onGPSEvent(event: PositionKitActionEvent.GPSEvent) =
        onInputSignal(event.toInputSignal())

    fun onCompassEvent(event: PositionKitActionEvent.CompassEvent) =
        onInputSignal(event.toInputSignal())

    fun onGyroCalibrationEvent(event: PositionKitActionEvent.GyroCalibration) =
        onInputSignal(event.toInputSignal())

    fun onMagnetometerCalibrationEvent(event: PositionKitActionEvent.MagnetometerCalibration) =
        onInputSignal(event.toInputSignal())

    fun onGnssMeasurementEvent(event: PositionKitActionEvent.GnssMeasurementEvent) =
        onInputSignal(event.toInputSignal())

    fun onGnssNavigationMessage(event: PositionKitActionEvent.GnssNavigationMessage) =
        onInputSignal(event.toInputSignal())

    fun onSpeedCalibration(event: PositionKitActionEvent.SpeedCalibration) {
        TT2Log.d("VPSHandler.onSpeedCalibration: $event")
        onInputSignal(event.toInputSignal())
    }

    fun onSetProfile(event: PositionKitActionEvent.SetProfile) =
        onInputSignal(event.toInputSignal())

    fun onEnvironment(event: PositionKitActionEvent.Environment) {
        TT2Log.d("VPSHandler.onEnvironment: $event")
        onInputSignal(event.toInputSignal())
    }

    // The floor handler is changed directly on the calling thread, not through an input signal,
    // and this works even when navigation is not started. setFloorLevel is called only when the id
    // actually differs.
    fun onInitFloorLevel(event: PositionKitActionEvent.InitFloorLevel) {
        TT2Log.d("VPSHandler onInitFloorLevel: " +
                "CurrentFloorLevel=${floorLevelHandler.currentFloorLevel.id}, " +
                "NewFloorLevel=${event.floorLevelId}")
        if (floorLevelHandler.currentFloorLevel.id != event.floorLevelId) {
            TT2Log.d("VPSHandler onInitFloorLevel: Updating vps floor level handler")
            floorLevelHandler.setFloorLevel(event.floorLevelId)
        }
        TT2Log.d("VPSHandler onInitFloorLevel: " +
                "CurrentFloorLevel=${floorLevelHandler.currentFloorLevel.id}, " +
                "NewFloorLevel=${event.floorLevelId}")
    }

    fun onFloorChange(event: PositionKitActionEvent.OnFloorChange) {
        TT2Log.d("VPSHandler onFloorChange: ")
        onInputSignal(event.toInputSignal())
    }

    // Clears the global log output and detaches from the sensor manager before that manager is
    // destroyed. Nulling the engine makes any engine work still queued on the VPS thread do
    // nothing. The callback is cleared so no events are sent after teardown.
    fun onDestroy() {
        TT2Log.d("VPSHandler onDestroy")
        VPSLog.setOutputHandler(null)
        vpsSensorManager.removeSensorConsumer(this)
        vpsSensorManager.onDestroy()
        magMappingRecorder.onDestroy()
        replayRecorder.onDestroy()
        onOutputEvent = null
        _isStarted = false
        vps = null
        vpsRotation = null
    }

    // Each raw reading is wrapped as a sensor input signal and goes through the same gate and
    // fan-out as every other signal.
    override fun onSensorChanged(data: RawSensorData) {
        onInputSignal(InputSignal.SensorData(data))
    }

    // Receives signals from the engine, from VPSRotation and from the start seeding. A null result
    // from the controller means the signal produces no event. While started and with magnetometer
    // recording on, every output signal is recorded, whether or not it produced an event.
    override fun onOutputSignal(outputSignal: OutputSignal) {
        if(isStarted()) {
            val event: PositionKitOutputEvent? = outputController.onOutputSignal(outputSignal)
            if (event != null) {
                if (event is PositionKitOutputEvent.OnVPSError) {
                    onVPSError(event)
                }
                onOutputEvent?.invoke(event)
            }
            if (recordMagData) recorderThreadHandler?.post {
                magMappingRecorder.recordOutputSignal(outputSignal)
            }
        }
    }

    // Logs that carry an id are posted as value data keyed by that id. Logs without an id are
    // posted as list entries on the default EventBus.
    override fun onLog(text: String, id: String?) {
        if (id != null) {
            EventBus.getDefault().post(DebugLogDataEvent.DebugLogValueData(id, text))
        } else {
            EventBus.getDefault().post(DebugLogDataEvent.DebugLogListData(text))
        }
    }

    companion object {
        private const val TAG = "VPSHandler"
        /**
         * Milliseconds; onSyncPosition compares with strict greater-than, so a gap of exactly 100
         * ms is discarded.
         */
        private const val SYNC_EVENT_ACCEPTED_INTERVAL: Long = 100L
    }
}
