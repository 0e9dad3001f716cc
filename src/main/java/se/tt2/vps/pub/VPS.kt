/*
 * Builds a positioning pipeline and routes each incoming platform signal into it. Construction
 * stores the models and handlers, writes the global VPSParams debug flags and seeds one shared
 * PositionState2 with a default magnetic field taken from the floor handler. init then builds the
 * sensor flow: raw sensor data meets the filter, repository, trim, validation and start-angle
 * nodes, followed by a rotation handler, a floor-change handler and a sensor synchronizer that
 * carries drift estimation, interpolation and the start event. onInputSignal sends every other
 * signal to that flow, to outputConnection, to the floor interpreter or straight into the shared
 * repository. In safe mode it turns any failure into a VPSError output and then calls onDestroy.
 */
package se.tt2.vps.pub

import app.engine.MagnetometerMappingEngine
import app.floor.signal.FloorChangeEvent
import app.geo.convert.addConnection
import app.geo.convert.addConverterConnection
import app.geo.convert.startAngle
import app.geo.convert.toAngleCorrectionEvent
import app.geo.convert.toCompassHeadingEvent
import app.geo.convert.toFloorChangeEvent
import app.geo.convert.toGnssMeasurementEvent
import app.geo.convert.toMagneticField
import app.geo.convert.toSyncEvent
import app.geo.convert.toWifiScanEvent
import app.geo.convert.toWifiStatusEvent
import app.math.SensorSynchronizer
import app.position.output.PositionOutputNode
import app.positioning.PositionState
import app.positioning.PositionState2
import app.sensor.filter.GyroscopeValueTrimNode
import app.sensor.filter.SensorDataLengthValidator
import app.sensor.filter.SensorTypeFilterNode
import app.sensor.filter.StartAngleInitializer
import brinonex.RotationHandler
import drift.NorthPredictor
import drift.NorthPredictorInDoors
import filter.PositionEngineRepositoryNode
import floorchange.FloorChangeHandler
import galdebex.SpeedCalibrator
import se.tt2.vps.pub.extensions.convertStartAngleToExpectedRadians
import se.tt2.vps.pub.models.floorchangeinterpreter.FloorChangeInterpreterSettings
import se.tt2.vps.pub.models.flow.Flow
import se.tt2.vps.pub.models.flow.FlowConverter
import se.tt2.vps.pub.models.ixnobex.PositionEngineSettings
import se.tt2.vps.pub.models.ixnobex.PositionEngineType
import se.tt2.vps.pub.models.magneticfield.MagneticField
import se.tt2.vps.pub.models.modeltoevent.ModelToEventParameters
import se.tt2.vps.pub.models.orientation.OrientationParams
import se.tt2.vps.pub.models.orientation.VPSOrientationParams
import se.tt2.vps.pub.models.particlefilter.ParticleFilterSettings
import se.tt2.vps.pub.models.rotationhandler.RotationHandlerSettings
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.sensor.VelocityModelOutput
import se.tt2.vps.pub.models.sensorinterpreter.FeatureToTensorValueParams
import se.tt2.vps.pub.models.sensorinterpreter.InterpolationModuleParams
import se.tt2.vps.pub.models.sensorinterpreter.MagnetometerDriftEstimatorParams
import se.tt2.vps.pub.models.signal.BaseEvent
import se.tt2.vps.pub.models.signal.InputSignal
import se.tt2.vps.pub.models.signal.OutputSignal
import se.tt2.vps.pub.models.tensor.ModeClassifierModel
import se.tt2.vps.pub.models.tensor.NLModel
import se.tt2.vps.pub.models.tensor.VelocityModel
import se.tt2.vps.pub.parameters.VPSParams

/**
 * VPS entry point for Android and iOS.
 *
 * Typical lifecycle:
 * 1. Construct VPS with required models and handlers.
 * 2. Call init(signal) with a start signal or onInputSignal(signal).
 * 3. Stream InputSignal values into onInputSignal.
 * 4. Read outputs from the provided VPSOutputHandler.
 *
 * @property velocityModel Required velocity model used by the core pipeline.
 * @property modeClassifierModel Optional mode classifier model.
 * @property nlModel Optional NL model.
 * @property floorLevelHandler Floor context used by runtime processing.
 * @property outputHandler Primary integrator callback for outputs.
 * @property system Target runtime platform.
 * @property settings Feature-to-tensor setup.
 * @property interpolationParams Interpolation setup.
 * @property modelToEventParameters Model-to-event setup.
 * @property positionEngineSettings Position engine setup.
 * @property floorChangeInterpreterSettings Floor-change interpreter setup.
 * @property rotationHandlerSettings Rotation handler setup.
 * @property magnetometerDriftEstimatorParams Magnetometer drift setup.
 * @property orientationParams Orientation and start-angle reference setup.
 * @property debug Sets the debug mode of VPSParams.
 * @property extendedDebugMode Sets the extended debug mode of VPSParams.
 * @property modelOutputHandler Optional velocity model output flow.
 * @property safeModeActivated When true, catches exceptions and errors, emits VPSError output and shuts down.
 */
public class VPS(
    velocityModel: VelocityModel,
    modeClassifierModel: ModeClassifierModel? = null,
    nlModel: NLModel? = null,
    floorLevelHandler: FloorLevelHandler,
    outputHandler: VPSOutputHandler?,
    internal val system: VPSParams.System,
    settings: FeatureToTensorValueParams,
    private val interpolationParams: InterpolationModuleParams = InterpolationModuleParams(),
    modelToEventParameters: ModelToEventParameters = ModelToEventParameters(),
    internal val positionEngineSettings: PositionEngineSettings =
        PositionEngineSettings.ParticleFilter(ParticleFilterSettings()),
    private val floorChangeInterpreterSettings: FloorChangeInterpreterSettings = FloorChangeInterpreterSettings(),
    private val rotationHandlerSettings: RotationHandlerSettings = RotationHandlerSettings(),
    private val magnetometerDriftEstimatorParams: MagnetometerDriftEstimatorParams = MagnetometerDriftEstimatorParams(),
    private val orientationParams: OrientationParams = VPSOrientationParams.getOrientationParamsAutomatic(),
    debug: Boolean = false,
    extendedDebugMode: Boolean = false,
    modelOutputHandler: Flow<VelocityModelOutput>? = null,
    private val safeModeActivated: Boolean = true,
) {
    /**
     * Models and handlers are vars so onDestroy can null them, and every use in this class goes
     * through a safe call or let, so code that runs after destroy skips those parts instead of
     * failing.
     */
    internal var modeClassifier: ModeClassifierModel? = modeClassifierModel
    internal var nlModel: NLModel? = nlModel
    private var outputHandler: VPSOutputHandler? = outputHandler
    /**
     * One shared instance: the repository node, start-angle initializer, rotation handler, drift
     * estimators and speed calibrator all get this same object, and onInputSignal writes profile,
     * ephemerides, calibration and magnetic field into it directly. It is a val, so it survives
     * onDestroy and any later re-init.
     */
    internal val positionEngineRepository: PositionState = PositionState2()
    internal var velocityModel: VelocityModel? = velocityModel
    internal var floorLevelHandler: FloorLevelHandler? = floorLevelHandler
    /**
     * Holds the integrator callback; it is the converter target of the speed calibrator and the
     * target of every safe-mode VPSError signal.
     */
    internal val userInfoOutput: PositionOutputNode? = PositionOutputNode()
    internal val featureParams: FeatureToTensorValueParams = settings
    internal val modelToEventParams: ModelToEventParameters = modelToEventParameters

    /**
     * sensorFlow, floorChangeFlow, rotationFlow and velocityFlow stay null until init builds them,
     * so signals routed to them before a Start signal are dropped by the safe calls.
     */
    private var sensorFlow: Flow<RawSensorData>? = null
    /**
     * Receives the converted BaseEvents of most signal kinds and the speed calibrator's events;
     * while it is null, all of those events are discarded.
     */
    internal var outputConnection: FlowConverter<BaseEvent, OutputSignal>? = null
    private var floorChangeFlow: FloorChangeHandler? = null
    private var rotationFlow: RotationHandler? = null
    private var velocityFlow: SpeedCalibrator? = null
    internal var mappingEngine: MagnetometerMappingEngine? = null

    /**
     * The debug flags live on the global VPSParams, so they apply to every VPS instance in the
     * process and the most recently constructed instance sets them.
     */
    init {
        VPSParams.debugMode = debug
        VPSParams.extendedDebugMode = extendedDebugMode
        VPSLog.logDebugAndNotify(
            "VPS",
            "init: VPSParams: " + VPSParams.description
        )
        // The LngLatFixedNorth branch of init reads positionEngineRepository.magneticField, and a
        // SetMagneticField signal later calls setMagneticField on the same repository.
        positionEngineRepository.setDefaultMagneticField(floorLevelHandler.toMagneticField())
        // The handler is attached before any flow exists, so a safe-mode error on the very first
        // signal can still reach the integrator.
        userInfoOutput?.setOutputHandler(outputHandler)
    }

    /**
     * Initializes the pipeline using an explicit typed start signal.
     *
     * @param signal Start signal with required or optional position and rotation context.
     */
    public fun init(signal: InputSignal.Start) {
        // LngLat and QuickStart use startAngle as given, Position uses its angle, and
        // LngLatFixedNorth subtracts the declination. Example: startAngle 90 with declination 5
        // gives 85.
        val startAngle = when (signal) {
            is InputSignal.Start.LngLat,
            is InputSignal.Start.QuickStart -> signal.startAngle

            is InputSignal.Start.LngLatFixedNorth -> {
                println("Start with compass")
                // Falls back to the expected declination when no magnetic field has been set.
                signal.startAngle - (positionEngineRepository.magneticField?.declination ?: magnetometerDriftEstimatorParams.magExpectedDeclination)
            }

            is InputSignal.Start.Position -> signal.angle
        }
        // Only a Position start can mark its angle as uncertain; every other start kind counts as
        // certain.
        val uncertainPositionAngle = when (signal) {
            is InputSignal.Start.Position -> signal.uncertainAngle
            else -> false
        }
        // This one converted value goes to both the rotation handler and the
        // StartAngleInitializer, so both begin from the same radians angle.
        val rotationStartAngle = startAngle.convertStartAngleToExpectedRadians()
        // Each start signal maps to its BaseEvent counterpart with the same timestamps and
        // location; the event is handed to StartEventConverterProvider at the end of the
        // synchronizer chain.
        val startEvent: BaseEvent.Start = when (signal) {
            is InputSignal.Start.LngLat -> {
                BaseEvent.Start.LngLatEvent(
                    nanoTimestamp = signal.nanoTimestamp,
                    systemTimestamp = signal.systemTimestamp,
                    location = signal.location
                )
            }

            is InputSignal.Start.LngLatFixedNorth -> {
                BaseEvent.Start.LngLatFixedNorthEvent(
                    nanoTimestamp = signal.nanoTimestamp,
                    systemTimestamp = signal.systemTimestamp,
                    location = signal.location
                )
            }

            is InputSignal.Start.QuickStart -> {
                BaseEvent.Start.QuickStartEvent(
                    nanoTimestamp = signal.nanoTimestamp,
                    systemTimestamp = signal.systemTimestamp,
                    location = signal.location
                )
            }

            is InputSignal.Start.Position -> {
                // Only the first entry of positions is used. An empty list makes first() throw
                // NoSuchElementException, which, when init is reached through onInputSignal in
                // safe mode, becomes a VPSError followed by onDestroy.
                BaseEvent.Start.PositionEvent(
                    nanoTimestamp = signal.nanoTimestamp,
                    systemTimestamp = signal.systemTimestamp,
                    location = signal.positions.first(),
                    angle = signal.angle,
                    uncertainAngle = signal.uncertainAngle
                )
            }
        }

        // The repository flag is set to the uncertainty flag, so it is true only after a Position
        // start whose uncertainAngle is true.
        positionEngineRepository.isAvailable = uncertainPositionAngle

        VPSLog.logDebugAndNotify(
            "VPS",
            "init: startAngleIn = $startAngle"
        )
        VPSLog.logDebugAndNotify(
            "VPS",
            "init: rotationStartAngleRadians = $rotationStartAngle"
        )
        VPSLog.logDebugAndNotify(
            "VPS",
            "init: featureStartAngleRadians = $rotationStartAngle"
        )

        // The interpreter type is copied into the shared repository before the floor-change
        // handler is built below.
        val floorChangeInterpreter = floorChangeInterpreterSettings.type
        positionEngineRepository.floorChangeInterpreter = floorChangeInterpreter

        // A speed calibrator is built only while a velocity model is held. After onDestroy the
        // model is null, so a later init builds no new calibrator and velocityFlow keeps its
        // previous value.
        velocityModel?.let { model ->
            velocityFlow = SpeedCalibrator.SpeedCalibratorBuilder().apply {
                this.velocityModel = model
                this.positionEngineRepository = this@VPS.positionEngineRepository
                // The lambda reads outputConnection when an event fires, not when the calibrator
                // is built, so a later assignment of outputConnection still takes effect.
                listener = { event -> outputConnection?.onInput(event) }
            }.addConverterConnection {
                userInfoOutput
            }.build()
        }

        // An uncertain Position start uses the alternate reference axis from orientationParams;
        // every other start uses the normal one.
        val startAngleReferenceAxis = if (uncertainPositionAngle) {
            orientationParams.uncertainStartAngleReferenceAxis
        } else {
            orientationParams.startAngleReferenceAxis
        }

        // Each init call builds a fresh flow and overwrites sensorFlow, so a second Start signal
        // replaces the pipeline. The nodes are added in a fixed order ahead of the rotation, floor
        // and synchronizer connections.
        sensorFlow = Flow.Builder<RawSensorData>()
            .addConverterConnection { SensorTypeFilterNode() }
            .addConverterConnection { PositionEngineRepositoryNode(positionEngineRepository) }
            .addConverterConnection { GyroscopeValueTrimNode() }
            .addConverterConnection { SensorDataLengthValidator() }
            .addConverterConnection { StartAngleInitializer(positionEngineRepository, rotationStartAngle.toDouble(), startAngleReferenceAxis) }
            .addConnection {
                // The built handler is also kept in rotationFlow so a Force sync can reach it
                // directly, not only through the flow. Disabled rotation settings attach none.
                if (!rotationHandlerSettings.enabled) return@addConnection null
                // The rotation handler starts from the same converted start angle and reads sensor
                // state from the shared repository.
                RotationHandler.Builder().apply {
                    this.startAngle = rotationStartAngle
                    system = this@VPS.system
                    settings = this@VPS.rotationHandlerSettings
                    sensors = this@VPS.positionEngineRepository
                }
                    .addConverterConnection(RotationConverterProvider(this@VPS))
                    .build()
                    .let { rotation ->
                        this@VPS.rotationFlow = rotation
                        rotation
                    }
            }
            .addConnection {
                // The handler is kept in floorChangeFlow so onInputSignal can send WiFi status,
                // stair and stair-prediction events to its interpreter directly. It gets
                // floorLevelHandler as it stands now, which is null after onDestroy.
                FloorChangeHandler.Builder().apply {
                    system = this@VPS.system
                    floorLevelHandler = this@VPS.floorLevelHandler
                    settings = this@VPS.floorChangeInterpreterSettings
                }
                    .addConverterConnection(FloorChangeConverterProvider(this@VPS))
                    .build()
                    .let { floor ->
                        this@VPS.floorChangeFlow = floor
                        floor
                    }
            }
            .addConnection {
                // No position engine connection is attached for either engine type.
                when (positionEngineSettings) {
                    is PositionEngineSettings.GNSSFusion -> {
                        when (system) {
                            VPSParams.System.ANDROID -> null
                            VPSParams.System.IOS -> null
                        }
                    }

                    is PositionEngineSettings.ParticleFilter -> null
                }
            }
            .addConnection {
                // Resamples the sensor streams onto one grid at the interpolation frequency.
                SensorSynchronizer.SensorSynchronizerBuilder().apply {
                    // Magnetometer use is mirrored from the drift settings, so the synchronizer
                    // and the drift estimator chosen below agree on whether the magnetometer is
                    // used.
                    rate = interpolationParams.frequency
                    useMagnetometer = magnetometerDriftEstimatorParams.useMagnetometer
                }
                    .addConverterConnection {
                        // Drift estimator for the configured engine; none when the magnetometer is off.
                        if (magnetometerDriftEstimatorParams.useMagnetometer) {
                            // GNSS fusion on Android uses NorthPredictor with a
                            // DriftEstimatorListener on this VPS, on iOS the magnetometer drift
                            // estimator with no listener, and the particle filter uses the indoor
                            // predictor.
                            when (positionEngineSettings) {
                                is PositionEngineSettings.GNSSFusion -> when (system) {
                                    VPSParams.System.ANDROID -> NorthPredictor.Builder().apply {
                                        positionEngineRepository = this@VPS.positionEngineRepository
                                        params = magnetometerDriftEstimatorParams
                                        function = DriftEstimatorListener(this@VPS)
                                    }.build()

                                    VPSParams.System.IOS -> app.math.MagnetometerDriftEstimator.MagnetometerDriftEstimatorBuilder().apply {
                                        positionEngineRepository = this@VPS.positionEngineRepository
                                        params = magnetometerDriftEstimatorParams
                                    }.build()
                                }

                                is PositionEngineSettings.ParticleFilter ->
                                    floorLevelHandler?.currentNorthOffset?.let {
                                        // The indoor predictor is built only when the floor
                                        // handler is present and reports a non-null
                                        // currentNorthOffset; otherwise this slot gets null.
                                        NorthPredictorInDoors.Builder().apply {
                                            positionEngineRepository = this@VPS.positionEngineRepository
                                            params = magnetometerDriftEstimatorParams
                                            floorLevelHandler = this@VPS.floorLevelHandler
                                            function = NorthPredictorListener(this@VPS)
                                        }.build()
                                    }
                            }
                        } else {
                            null
                        }
                    }
                    .addConverterConnection(InterpolationConverterProvider(this@VPS))
                    .addConverterConnection(StartEventConverterProvider(this@VPS, startEvent))
                    .build()
            }
            .build()

        // mappingEngine is assigned nowhere in this class, so this sets whatever value it already
        // holds, which starts as null.
        userInfoOutput?.positionEngine = mappingEngine
    }

    /**
     * Releases runtime resources and clears active references.
     */
    public fun onDestroy() {
        // The output node is detached first, so nothing more reaches the integrator. The
        // repository, outputConnection, rotationFlow, floorChangeFlow and velocityFlow are left in
        // place, so some signals can still reach them after destroy.
        userInfoOutput?.let {
            it.positionEngine = null
            it.setOutputHandler(null)
        }
        outputHandler = null
        sensorFlow?.dispose()
        // A later Start signal rebuilds sensorFlow against the same repository, but with no
        // velocity model and no floor handler.
        sensorFlow = null
        velocityModel = null
        modeClassifier = null
        nlModel = null
        floorLevelHandler = null
    }

    /**
     * Routes an input signal into the relevant internal flow.
     *
     * In safe mode a failure is reported as VPSError and the instance is destroyed.
     *
     * @param signal Signal to process.
     */
    public fun onInputSignal(signal: InputSignal) {
        try {
            // A Start signal rebuilds the pipeline through init. Every other kind expects init to
            // have run and is dropped wherever its target is still null.
            when (signal) {
                is InputSignal.Start -> init(signal)
                is InputSignal.SensorData -> {
                    sensorFlow?.onInput(signal.rawSensorData)
                }
                is InputSignal.Sync -> {
                    // Every sync kind flushes sensorFlow before the sync event goes to
                    // outputConnection. Only Force also calls onSync on rotationFlow, which is
                    // null when rotation is disabled.
                    when (signal) {
                        is InputSignal.Sync.Force -> {
                            sensorFlow?.flush()
                            rotationFlow?.onSync(signal)
                        }
                        is InputSignal.Sync.ManualSync -> {
                            sensorFlow?.flush()
                        }
                        is InputSignal.Sync.GNSSSync -> {
                            sensorFlow?.flush()
                        }
                        is InputSignal.Sync.Position,
                        is InputSignal.Sync.LngLat,
                        is InputSignal.Sync.AccessPointFloorSwapSync -> {
                            sensorFlow?.flush()
                        }
                    }
                    outputConnection?.onInput(signal.toSyncEvent())
                }
                is InputSignal.WifiStatus -> {
                    // The status is converted once, and the same event goes to the floor
                    // interpreter and to outputConnection; the floor handler first emits a
                    // PositionEvent.
                    val event = signal.toWifiStatusEvent()
                    floorChangeFlow?.let { floorFlow ->
                        floorFlow.output(FloorChangeEvent.PositionEvent())
                        floorFlow.interpreter?.onEvent(event)
                    }
                    outputConnection?.onInput(event)
                }
                is InputSignal.WifiScan -> outputConnection?.onInput(signal.toWifiScanEvent())
                is InputSignal.AngleCorrection -> outputConnection?.onInput(signal.toAngleCorrectionEvent())
                is InputSignal.FloorChange -> outputConnection?.onInput(signal.toFloorChangeEvent())
                is InputSignal.LngLat -> {
                    outputConnection?.onInput(
                        BaseEvent.LngLatEvent(
                            signal.nanoTimestamp,
                            signal.systemTimestamp,
                            signal.location
                        )
                    )
                }

                is InputSignal.StairInfo -> {
                    // The stair state goes to outputConnection and, as a second StairEvent with
                    // the same values, to the floor interpreter below.
                    outputConnection?.onInput(
                        BaseEvent.StairEvent(
                            signal.nanoTimestamp,
                            signal.systemTimestamp,
                            signal.isInStair
                        )
                    )
                    floorChangeFlow?.let { floorFlow ->
                        val event: BaseEvent = BaseEvent.StairEvent(
                            nanoTimestamp = signal.nanoTimestamp,
                            systemTimestamp = signal.systemTimestamp,
                            isInStair = signal.isInStair
                        )
                        // A PositionEvent is emitted only when the event is also a
                        // WifiStatusUpdate.
                        if (event is BaseEvent.WifiStatusUpdate) {
                            floorFlow.output(FloorChangeEvent.PositionEvent())
                        }
                        floorFlow.interpreter?.onEvent(event)
                    }
                }

                is InputSignal.Exit -> sensorFlow?.onExit()
                is InputSignal.Flush -> sensorFlow?.flush()
                is InputSignal.CompassHeading -> {
                    // Compass headings are forwarded only for the GNSS fusion engine; with the
                    // particle filter they are dropped.
                    if (positionEngineSettings.type == PositionEngineType.GNSS_FUSION) {
                        outputConnection?.onInput(signal.toCompassHeadingEvent())
                    }
                }

                is InputSignal.GyroCalibration -> {
                    outputConnection?.onInput(
                        BaseEvent.GyroCalibrationEvent(
                            nanoTimestamp = signal.nanoTimestamp,
                            systemTimestamp = signal.systemTimestamp,
                            isStartSequence = signal.isStartSequence
                        )
                    )
                }

                is InputSignal.ManualMagnetometerCalibration -> {
                    outputConnection?.onInput(
                        BaseEvent.MagnetometerCalibrationEvent(
                            nanoTimestamp = signal.nanoTimestamp,
                            systemTimestamp = signal.systemTimestamp,
                            isStartSequence = signal.isStartSequence
                        )
                    )
                }

                is InputSignal.GnssMeasurements -> outputConnection?.onInput(signal.toGnssMeasurementEvent())
                is InputSignal.GnssNavigationMessage -> {
                    // Navigation messages are not processed.
                }

                is InputSignal.SpeedCalibration -> {
                    // Speed calibration goes straight to the calibrator and bypasses the sensor
                    // flow; it is null when init ran without a velocity model.
                    velocityFlow?.onInput(signal)
                }

                is InputSignal.SetProfile -> {
                    // The profile is copied with speedFactor looked up in speedFactors under the
                    // velocity model's name, or under the key Undefined once the model has been
                    // released. Example: model name M with speedFactors holding M to 1.1 gives
                    // speedFactor 1.1. A null profile clears the repository profile.
                    positionEngineRepository.profile = signal.profile?.copy(
                        speedFactor = signal.profile.speedFactors[velocityModel?.name ?: "Undefined"]
                    )
                }

                is InputSignal.StairPrediction -> {
                    // Stair predictions go only to the floor interpreter, never to
                    // outputConnection.
                    val event: BaseEvent = BaseEvent.StairPredictionEvent(
                        nanoTimestamp = signal.nanoTimestamp,
                        systemTimestamp = signal.systemTimestamp,
                        predictedStair = signal.predictedStair
                    )
                    floorChangeFlow?.let { floorFlow ->
                        if (event is BaseEvent.WifiStatusUpdate) {
                            floorFlow.output(FloorChangeEvent.PositionEvent())
                        }
                        floorFlow.interpreter?.onEvent(event)
                    }
                }
                is InputSignal.EnvironmentSignal -> {
                    // Constellations travel as an event through outputConnection. Ephemerides,
                    // magnetometer calibration and magnetic field are written straight into the
                    // shared repository, so they apply even before init has run.
                    when (signal) {
                        is InputSignal.EnvironmentSignal.SetConstellations -> {
                            outputConnection?.onInput(
                                BaseEvent.setConstellationsEvent(
                                    nanoTimestamp = signal.nanoTimestamp,
                                    systemTimestamp = signal.systemTimestamp,
                                    constellations = signal.constellations
                                )
                            )
                        }

                        is InputSignal.EnvironmentSignal.SetEphemerides -> positionEngineRepository.loadEphemerides(signal.ephemerideData)
                        is InputSignal.EnvironmentSignal.SetMagnetometerCalibration -> positionEngineRepository.setMagnetometerCalibration(signal.magnetometerCalibration)
                        is InputSignal.EnvironmentSignal.SetMagneticField -> positionEngineRepository.setMagneticField(
                            MagneticField(signal.declination, signal.inclination, signal.magnitude)
                        )
                    }
                }

            }
            // Returning here skips the onDestroy at the end, so only a caught failure reaches it.
            return
        } catch (e: Exception) {
            // With safe mode off, the exception propagates unchanged and the instance is not
            // destroyed.
            if (!safeModeActivated) {
                throw e
            }
            // The error is sent through userInfoOutput before onDestroy detaches its handler, so
            // the integrator still receives it.
            userInfoOutput?.onInput(
                OutputSignal.UserInfo.VPSError(
                    System.currentTimeMillis(),
                    "VPS Failed with an exception",
                    e = e,
                    stacktrace = e.stackTraceToString()
                )
            )
        } catch (err: Error) {
            // In safe mode, Error subclasses such as OutOfMemoryError or StackOverflowError are
            // also caught and reported in the same way.
            if (!safeModeActivated) {
                throw err
            }
            userInfoOutput?.onInput(
                OutputSignal.UserInfo.VPSError(
                    System.currentTimeMillis(),
                    "VPS Failed with an error",
                    err = err,
                    stacktrace = err.stackTraceToString()
                )
            )
        }
        // Reached only after a caught failure. Later signals reach only the parts onDestroy left
        // in place, and a new Start signal is needed to rebuild the sensor flow.
        onDestroy()
    }
}
