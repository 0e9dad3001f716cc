/*
 * Takes sensor events, links Wi-Fi data to known access points, and feeds every event both to a
 * particle filter engine picked from settings and to a second MCL filter whose position history
 * can feed an optional NL model. Both filters get each event through the private output method.
 * After the engine updates, output reads the shared PositionState to emit positions, sync, UX
 * uncertainty, particle and deviation-angle signals, each gated by a settings flag. start resets
 * that state and installs the engine listeners before events flow, and onExit emits a last
 * consistency score and removes the listeners.
 */
package app.positioning2

import callback.FilterCallbackType
import app.geo.convert.findAccessPointByBssid
import app.geo.convert.totalDistance
import app.positioning.PositionState
import app.positioning3.MclParticleFilter
import app.positioning3.ParticleFilterEngine
import app.positioning3.StepParticleUpdater
import app.positioning3.WiFiParticleFilter
import app.random.RandomGenerator
import ixnobex.PositionEngineConverter
import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.VPSLog
import se.tt2.vps.pub.models.coordinate.CoordinateF
import se.tt2.vps.pub.models.particlefilter.ParticleFilterSettings
import se.tt2.vps.pub.models.particlefilter.PositionStdSettings
import se.tt2.vps.pub.models.sensor.NLModelOutput
import se.tt2.vps.pub.models.sensor.Tensor
import se.tt2.vps.pub.models.signal.BaseEvent
import se.tt2.vps.pub.models.signal.EventType
import se.tt2.vps.pub.models.signal.OutputSignal
import se.tt2.vps.pub.models.tensor.NLModel

/**
 * The engine receives this instance as its sensorModel, so the SensorModel callbacks below are
 * where the engine reaches the MCL filter and the NL model.
 */
class ParticleFilterProcessor(
    private val floorLevelHandler: FloorLevelHandler,
    private val settings: ParticleFilterSettings,
    private val nlModel: NLModel?,
    private val positionEngineRepository: PositionState
) : PositionEngineConverter(), PositionEngine.SensorModel {

    /**
     * The when is an expression over the version enum and has no else, so a new version will not
     * compile without its own branch. Each branch gets the same arguments and a new
     * RandomGenerator built from the configured seed.
     */
    private val particleFilter: ParticleFilterEngine = when (settings.particleFilterVersion) {
        ParticleFilterSettings.ParticleFilterVersion.V1 -> ParticleFilterEngine(
            floorLevelHandler,
            positionEngineRepository,
            settings.particleFilterParams,
            RandomGenerator(settings.randomNumberGeneratorSeed),
            sensorModel = this,
            settings.scoringParams,
            settings.trustedPositionParams
        )

        ParticleFilterSettings.ParticleFilterVersion.V2 -> StepParticleUpdater(
            floorLevelHandler,
            positionEngineRepository,
            settings.particleFilterParams,
            RandomGenerator(settings.randomNumberGeneratorSeed),
            sensorModel = this,
            settings.scoringParams,
            settings.trustedPositionParams
        )

        ParticleFilterSettings.ParticleFilterVersion.WiFi -> {
            WiFiParticleFilter(
                floorLevelHandler,
                positionEngineRepository,
                settings.particleFilterParams,
                RandomGenerator(settings.randomNumberGeneratorSeed),
                sensorModel = this,
                settings.scoringParams,
                settings.trustedPositionParams
            )
        }
    }

    /**
     * Shares the particle params and the PositionState with the engine. It receives every event in
     * output whatever the flags are, but its positions are emitted only when mlPositionActivated
     * is set.
     */
    private val naiveOutputFilter = MclParticleFilter(floorLevelHandler, settings.particleFilterParams, positionEngineRepository)

    /**
     * System timestamp of the latest StepEvent, and 0 before the first one. Idle detection uses it
     * as its clock, so idle time grows only when steps arrive.
     */
    private var lastStepTimestamp: Long = 0
    private var lastPosition: CoordinateF? = null
    /**
     * Step timestamp at which the engine position last changed.
     */
    private var idleSinceTimestamp: Long = 0

    /**
     * Replaces the MCL particle set with the positions given, with no filtering.
     */
    override fun updateParticles(newPositions: List<CoordinateF>) {
        naiveOutputFilter.setParticles(newPositions)
    }

    /**
     * The score is emitted before the listeners are cleared. Clearing them stops later engine
     * callbacks from emitting signals after exit.
     */
    override fun onExit() {
        output(OutputSignal.ConsistencyScoreSignal(particleFilter.computeConsistencyScore()))
        particleFilter.rescueListener = null
        particleFilter.clusterSwapListener = null
        particleFilter.consistencyListener = null
        super.onExit()
    }

    override fun computeOutput(isFinal: Boolean): NLModelOutput? {
        if (nlModel == null) {
            return null
        }
        // toList copies the history, so the path cannot change while the model runs.
        val positions = naiveOutputFilter.positionHistory.toList()
        val path = Pair(positions.toTypedArray(), positions.totalDistance())
        // The model only runs on a path of more than one point that is long enough, unless forced
        if (!(path.second >= settings.particleFilterParams.nlThreshold) && !isFinal || path.first.size <= 1) {
            return null
        }
        return nlModel.onInput(Tensor(0L, 0L, path.first))
    }

    override fun start(data: BaseEvent.Start) {
        VPSLog.l("ParticleFilter", "setStart: ${data.event_type}, ${data.nanoTimestamp}")

        // The shared state is cleared before the engine's setStart, so the engine starts from a
        // reset repository.
        positionEngineRepository.reset()

        // With particle positions off, the engine is neither started nor given listeners.
        if (settings.particlePositionActivated) {
            particleFilter.apply {
                setStart(data)

                rescueListener = { event ->
                    when (event) {
                        FilterCallbackType.RESCUE_MODE -> {
                            // rmIndices and stepCount resolve to the engine, the receiver of
                            // apply. They record the step at which rescue mode began.
                            rmIndices.add(stepCount)
                            output(OutputSignal.RescueModeSignal(stepCount))
                        }

                        else -> {}
                    }
                }
                clusterSwapListener = { event ->
                    when (event) {
                        FilterCallbackType.CLUSTER_SWAP -> {
                            csIndices.add(stepCount)
                            // The label selects the processor's settings inside the engine's apply
                            // scope. The swap index is recorded even when its output is switched
                            // off.
                            if (this@ParticleFilterProcessor.settings.clusterSwapOutputActivated) {
                                output(OutputSignal.ClusterSwapSignal(stepCount))
                            }
                        }

                        else -> {}
                    }
                }
                consistencyListener = { event ->
                    when (event) {
                        FilterCallbackType.CONSISTENCY_SCORE -> {
                            output(OutputSignal.ConsistencyScoreSignal(particleFilter.computeConsistencyScore()))
                        }

                        else -> {}
                    }
                }
            }
        }

        if (settings.mlPositionActivated) {
            // The MCL filter is started only here, although output feeds it events regardless of
            // this flag.
            naiveOutputFilter.setStart(data)
        }
    }

    override fun onInput(data: BaseEvent) {

        // Scan observations are matched only against the current floor's access points, while
        // status updates search all access points. Observations with no match keep their existing
        // accessPoint.
        if (data is BaseEvent.WiFiScan) {
            val accessPoints = floorLevelHandler.currentFloorAccessPoints
            data.data.forEach { observation ->
                accessPoints.findAccessPointByBssid(observation.bssid)
                    ?.let { observation.accessPoint = it }
            }
        } else if (data is BaseEvent.WifiStatusUpdate) {
            floorLevelHandler.allAccessPoints.findAccessPointByBssid(data.bssid)
                ?.let { data.accessPoint = it }
        }

        when (data) {
            is BaseEvent.StepEvent -> {
                lastStepTimestamp = data.systemTimestamp
            }
            is BaseEvent.ModePredictionEvent -> {
                // Mode predictions become a single signal and are not passed to either filter.
                return output(OutputSignal.ModePrediction(data.predictedMode))
            }
            else -> {}
        }

        output(data)
    }

    private fun output(data: BaseEvent) {
        // The MCL filter runs on every event, so its state advances even when its positions are
        // not emitted.
        val naiveCoord = naiveOutputFilter.onEvent(data)
        if (naiveCoord != null && settings.mlPositionActivated) {
            output(OutputSignal.MLOutputPosition(naiveCoord, 0F))
        }

        if (settings.particlePositionActivated) {
            when (data) {
                is BaseEvent.Sync.PositionEvent -> {
                    /*
                       Send sync event from old position to the new one
                     */
                    val oldPosition = positionEngineRepository.coordinate
                    val isPathClearAroundWalls = particleFilter.isPathClear(
                        oldPosition.x.toDouble(), oldPosition.y.toDouble(),
                        data.sync_position.x.toDouble(), data.sync_position.y.toDouble()
                    )
                    output(OutputSignal.SyncSignal(oldPosition, data.sync_position, isPathClearAroundWalls))
                }

                else -> {}
            }

            particleFilter.onEvent(data)?.let { position ->
                val currentTimestamp = lastStepTimestamp
                // Any change of position restarts the idle timer at the latest step time.
                if (lastPosition == null || lastPosition != position) {
                    idleSinceTimestamp = currentTimestamp
                }
                lastPosition = position

                // For example, with a threshold of 5000, a step at 10000 and no change since 4000,
                // the difference is 6000, so the state is IDLE.
                val activityState = if (currentTimestamp - idleSinceTimestamp >= settings.particleFilterParams.idlePositionTimeThreshold) {
                    OutputSignal.Position.ActivityState.IDLE
                } else {
                    OutputSignal.Position.ActivityState.ACTIVE
                }

                // UNCERTAIN is reported as CONFIDENT. Only the emitted value changes, and the
                // repository keeps its own status.
                val status = when (positionEngineRepository.positionStatus) {
                    OutputSignal.Position.Status.CONFIDENT, OutputSignal.Position.Status.OUT_OF_BOUNDS ->
                        positionEngineRepository.positionStatus

                    OutputSignal.Position.Status.UNCERTAIN -> OutputSignal.Position.Status.CONFIDENT
                }

                val positionStdStrategy = settings.positionStdSettings.strategy
                val positionStd = when (positionStdStrategy) {
                    // Under this strategy the capped std is used when out of bounds, locked,
                    // indoor or idle. In every other case the default std is used.
                    PositionStdSettings.Strategy.REPORT_TESCO_SPECIAL ->
                        if (
                            positionEngineRepository.positionStatus == OutputSignal.Position.Status.OUT_OF_BOUNDS
                            || positionEngineRepository.isLocked || positionEngineRepository.isIndoor
                            || activityState == OutputSignal.Position.ActivityState.IDLE
                        ) {
                            settings.positionStdSettings.getCappedStd(positionEngineRepository.stepLength)
                        } else {
                            settings.positionStdSettings.stdDefault
                        }

                    PositionStdSettings.Strategy.REPORT_ACTUAL ->
                        settings.positionStdSettings.getCappedStd(positionEngineRepository.stepLength)
                    // The actual capped std is reported only while the state is not calibrated.
                    PositionStdSettings.Strategy.REPORT_ACTUAL_ONLY_WHEN_UNTRUSTED ->
                        if (!positionEngineRepository.isCalibrated)
                            settings.positionStdSettings.getCappedStd(positionEngineRepository.stepLength)
                        else
                            settings.positionStdSettings.stdDefault

                    PositionStdSettings.Strategy.REPORT_ONLY_DEFAULT ->
                        settings.positionStdSettings.stdDefault
                }
                // The activity state is written back, so other readers of the shared state see the
                // same idle decision.
                positionEngineRepository.activityState = activityState
                val floorLevelId = floorLevelHandler.currentFloorLevelId
                val wifiObs = if (settings.saveWiFiStatusUpdate) positionEngineRepository.wiFiObservation else null
                // A scan is attached only when the triggering event is itself a Wi-Fi scan and
                // saving scans is enabled.
                val wifiScan = if (settings.saveWiFiScans && data.event_type == EventType.WIFI_SCAN) positionEngineRepository.wiFiScan else null
                val isTrusted = positionEngineRepository.isCalibrated
                output(OutputSignal.Position(position, positionStd, status, activityState, floorLevelId, wifiObs, wifiScan, isTrusted))
            }

            /*
               Send events containing possible position uncertainty to the UX
             */
            if (settings.uxPositionActivated) {
                particleFilter.particleHistogram?.let { histogram ->
                    val confidence = particleFilter.filterParams.uxPositionConfidence
                    var minY = Float.MAX_VALUE
                    var minX = Float.MAX_VALUE
                    var maxY = 0f
                    var maxX = 0f
                    // Bin keys are pairs of x and y. Only their extent is used here, not their
                    // counts.
                    for ((key, _) in histogram.binCounts) {
                        if (key.first > maxX) maxX = key.first
                        if (key.first < minX) minX = key.first
                        if (key.second > maxY) maxY = key.second
                        if (key.second < minY) minY = key.second
                    }
                    // Centre of the occupied bins
                    val coordinate = (maxX + minX) / 2 to (maxY + minY) / 2
                    // Accumulated densities are scaled by the reciprocal of the density at radius
                    // 100 measured from radius 0.
                    val normalization = 1 / histogram.densityAt(100f, coordinate, 0f)
                    var prevStd = 0f
                    var accumulated = 0f
                    // The radius grows in steps of 0.1 up to about 100. For example, if the scaled
                    // sum first reaches a confidence of 0.9 at radius 2.3, the reported std is
                    // 2.3. If the confidence is never reached, the radius ends just past 100.
                    var uxPositionStd = 0.1f
                    // Grow the radius until the accumulated density reaches the confidence level
                    while (uxPositionStd <= 100f) {
                        accumulated += histogram.densityAt(uxPositionStd, coordinate, prevStd) * normalization
                        if (accumulated >= confidence) {
                            break
                        }
                        prevStd = uxPositionStd
                        uxPositionStd += 0.1f
                    }
                    output(OutputSignal.UXPosition(CoordinateF(coordinate.first, coordinate.second), uxPositionStd, OutputSignal.UXPosition.Status.CONFIDENT))
                } ?: output(OutputSignal.UXPosition(positionEngineRepository.coordinate, particleFilter.filterParams.startPositionStd, OutputSignal.UXPosition.Status.CONFIDENT))
            }

            if (settings.particlesOutputActivated) {
                // Each particle is flattened into four floats in its component order.
                val particles = particleFilter.particles
                    .map { floatArrayOf(it.first, it.second, it.third, it.fourth) }
                    .let { ArrayList(it) }
                // The timestamp is wall-clock time at emission, not the timestamp of the event.
                val timestamp = System.currentTimeMillis()

                output(OutputSignal.ParticleSignal(particles, timestamp))

            }

            /*
              Deviation angle estimated by the particle filter
            */
            val deviationAngle = particleFilter.angleOffset + particleFilter.shiftAngle
            // Emitted for every event that reaches output while particle positions are on, even
            // when the engine produced no position.
            output(OutputSignal.RotationDeviationAngle(deviationAngle))
        }
    }
}
