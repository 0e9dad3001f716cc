/*
 * Runs speed calibration by turning InputSignal.SpeedCalibration actions into profile updates and
 * OutputSignal results; other inputs are ignored. Two sequences are handled. In the first, START
 * is followed by any number of INTERMEDIATE_START/INTERMEDIATE_STOP legs and then STOP; each leg's
 * factor from computeSpeedFactor goes into history, and the values are averaged at STOP. In the
 * second, START_GPS is followed by STOP_GPS, and the ratio comes from the repository's two speed
 * sums. Both end by clearing the calibrating flag and emitting ClearMLHistorySignal, as ABORT does
 * after resetting history and the ratio.
 */
package galdebex

import app.geo.convert.average
import app.math.computeSpeedFactor
import app.positioning.PositionState
import se.tt2.vps.pub.extensions.distanceTo
import se.tt2.vps.pub.models.flow.FlowConverter
import se.tt2.vps.pub.models.profile.VPSProfile
import se.tt2.vps.pub.models.signal.BaseEvent
import se.tt2.vps.pub.models.signal.InputSignal
import se.tt2.vps.pub.models.signal.OutputSignal
import se.tt2.vps.pub.models.tensor.VelocityModel

class SpeedCalibrator(
    private val positionEngineRepository: PositionState,
    private val listener: (BaseEvent) -> Unit,
    private val velocityModel: VelocityModel
) : FlowConverter<InputSignal, OutputSignal>() {
    /**
     * Result of the current run; START, START_GPS, failed checks and ABORT set it back to null.
     */
    private var calibrationRatio : Float? = null
    /**
     * Per-leg speed factors since START; a null entry counts against varianceLimit at STOP, and
     * only START and ABORT empty the list.
     */
    private var history = ArrayList<Float?>()
    /**
     * Both GPS speed sums must exceed this before STOP_GPS computes a ratio.
     */
    private val minDistance = 500F
    /**
     * Exclusive bounds for the STOP_GPS ratio, also passed to computeSpeedFactor for every leg.
     */
    private val ratioBounds = Pair(0.5F, 1.5F)
    private val varianceLimit = 0.7F // 70% required to consider a successful run
    /**
     * Passed unchanged to computeSpeedFactor for every leg.
     */
    private val stepThreshold = 0.03F

    class SpeedCalibratorBuilder : Builder() {
        var positionEngineRepository : PositionState? = null
        var listener : ((BaseEvent) -> Unit)? = null
        var velocityModel : VelocityModel? = null

        /**
         * Throws an Exception naming the first missing dependency, checked in the order
         * repository, listener, velocity model; the calibrator is connected to builderConnections
         * before it is returned.
         */
        override fun build(): SpeedCalibrator {
            val positionEngineRepository = positionEngineRepository ?: throw Exception("SpeedCalibrator.Builder: No PositionEngineRepository provided")
            val listener = listener ?: throw Exception("SpeedCalibrator.Builder: No Listener provided")
            val velocityModel = velocityModel ?: throw Exception("SpeedCalibrator.Builder: No VelocityModel provided")
            val calibrator = SpeedCalibrator(positionEngineRepository, listener, velocityModel)
            calibrator.connectTo(builderConnections)
            return calibrator
        }
    }

    override fun onInput(signal: InputSignal) {
        when (signal) {
            is InputSignal.SpeedCalibration -> {
                when (signal.action) {
                    // Begins a leg-based run: flags calibration, sets the profile speed factor to
                    // 1 (setProfile receives null if there is no profile), sends the start
                    // location (which throws if null), starts accumulating, and clears history and
                    // the ratio from any earlier run.
                    InputSignal.SpeedCalibration.Action.START -> {
                        positionEngineRepository.setCalibrationStatus(true)
                        positionEngineRepository.setProfile(
                            positionEngineRepository.profile?.copy(speedFactor = 1F)
                        )
                        listener(BaseEvent.Sync.LngLatEvent(signal.nanoTimestamp, signal.systemTimestamp, signal.startLocation!!))
                        positionEngineRepository.startAccumulation()
                        history = arrayListOf()
                        calibrationRatio = null
                    }
                    InputSignal.SpeedCalibration.Action.START_GPS -> {
                        positionEngineRepository.setCalibrationStatus(true)
                        // Unlike START, no accumulation is started; the ratio comes from the
                        // repository speed sums read at STOP_GPS.
                        positionEngineRepository.stop()
                        positionEngineRepository.setProfile(
                            positionEngineRepository.profile?.copy(speedFactor = 1F)
                        )
                        listener(BaseEvent.Sync.LngLatEvent(signal.nanoTimestamp, signal.systemTimestamp, signal.startLocation!!))
                        calibrationRatio = null
                    }
                    // Example: sums of 600 and 690 give a ratio of 1.15, which lies inside (0.5,
                    // 1.5), becomes the profile speed factor and produces Success; sums of 600 and
                    // 1000 give 1.67 and produce Failure. Either sum at or below 500 fails as too
                    // short.
                    InputSignal.SpeedCalibration.Action.STOP_GPS -> {
                        val speedSums = positionEngineRepository.speedSums
                        if ((speedSums.first > minDistance) && (speedSums.second > minDistance)) {
                            // check if acceptable
                            val ratio = speedSums.second / speedSums.first
                            if (ratio > ratioBounds.first && ratio < ratioBounds.second) {
                                calibrationRatio = ratio
                            } else {
                                calibrationRatio = null
                                output(
                                    OutputSignal.SpeedCalibration.Failure(
                                        signal.systemTimestamp,
                                        signal.profileId,
                                        "Speed calibration failed - Outside acceptable range"
                                    )
                                )
                            }
                        } else {
                            calibrationRatio = null
                            output(
                                OutputSignal.SpeedCalibration.Failure(
                                    signal.systemTimestamp,
                                    signal.profileId,
                                    "Speed calibration failed - Distance travelled too short"
                                )
                            )
                        }
                        // Non-null only when the range check passed, so each STOP_GPS outputs
                        // exactly one Success or Failure.
                        calibrationRatio?.let {
                            positionEngineRepository.setProfile(
                                positionEngineRepository.profile?.copy(speedFactor = it)
                            )
                            output(
                                OutputSignal.SpeedCalibration.Success(
                                    signal.systemTimestamp, signal.profileId, it, velocityModel.name
                                )
                            )
                        }
                        // A stop location of exactly 0,0 is treated as no location and is not
                        // forwarded; a null stop location throws.
                        if (!(signal.stopLocation!!.longitude == 0.0 && signal.stopLocation!!.latitude == 0.0)) {
                            listener(BaseEvent.Sync.LngLatEvent(signal.nanoTimestamp, signal.systemTimestamp, signal.stopLocation!!))
                        }
                        positionEngineRepository.setCalibrationStatus(false)
                        output(OutputSignal.ClearMLHistorySignal())
                    }

                    // Starts a further leg without touching history, so factors from every leg
                    // since START are kept for STOP.
                    InputSignal.SpeedCalibration.Action.INTERMEDIATE_START -> {
                        positionEngineRepository.setCalibrationStatus(true)
                        listener(BaseEvent.Sync.LngLatEvent(signal.nanoTimestamp, signal.systemTimestamp, signal.startLocation!!))
                        positionEngineRepository.startAccumulation()
                    }

                    InputSignal.SpeedCalibration.Action.INTERMEDIATE_STOP -> {
                        // The repository's two signal histories are copied to lists (null when the
                        // repository has none) and passed to computeSpeedFactor with the distance
                        // from the leg's start to its stop location.
                        val motionData = positionEngineRepository.signalHistories?.first?.toList()
                        val motionRef = positionEngineRepository.signalHistories?.second?.toList()
                        val range = signal.startLocation.distanceTo(signal.stopLocation)
                        // This leg's factor is appended; computeSpeedFactor also receives the
                        // average of the earlier entries.
                        history.add(
                            computeSpeedFactor(
                                motionData, motionRef, range, ratioBounds, history.average(), stepThreshold
                            )
                        )
                        listener(BaseEvent.Sync.LngLatEvent(signal.nanoTimestamp, signal.systemTimestamp, signal.stopLocation!!))
                        // Calibration is flagged off between legs, and no result is output until
                        // STOP.
                        positionEngineRepository.setCalibrationStatus(false)
                    }

                    // Closes the last leg the same way as INTERMEDIATE_STOP, then judges the whole
                    // run.
                    InputSignal.SpeedCalibration.Action.STOP -> {
                        val motionData = positionEngineRepository.signalHistories?.first?.toList()
                        val motionRef = positionEngineRepository.signalHistories?.second?.toList()
                        val range = signal.startLocation.distanceTo(signal.stopLocation)
                        history.add(
                            computeSpeedFactor(
                                motionData, motionRef, range, ratioBounds, history.average(), stepThreshold
                            )
                        )
                        calibrationRatio = history.average()
                        // variance check
                        val inBoundsPercentage = if (history.isEmpty()) 0F else
                            (history.count { it != null }.toFloat() / history.size)
                        // Share of legs with a non-null factor: 7 of 10 gives 0.7 and passes,
                        // while 6 of 10 gives 0.6 and fails with the variance message, even though
                        // an average was computed.
                        if (inBoundsPercentage >= varianceLimit) {
                            // success
                            calibrationRatio?.let {
                                // Replaces the profile with a new one for signal.profileId that
                                // holds the factor under the velocity model's name, instead of
                                // copying the current profile as STOP_GPS does.
                                positionEngineRepository.setProfile(
                                    VPSProfile(signal.profileId, mapOf(velocityModel.name to it), calibrationRatio)
                                )
                                // When the averaged ratio is null, the elvis branch below outputs
                                // the generic Failure instead.
                                output(
                                    OutputSignal.SpeedCalibration.Success(
                                        signal.systemTimestamp,signal.profileId, it, velocityModel.name
                                    )
                                )
                            } ?: output(
                                OutputSignal.SpeedCalibration.Failure(
                                    signal.systemTimestamp,
                                    signal.profileId,
                                    "Speed calibration failed"
                                )
                            )
                        } else {
                            // failure, include too much variance message
                            calibrationRatio = null
                            output(
                                OutputSignal.SpeedCalibration.Failure(
                                    signal.systemTimestamp,
                                    signal.profileId,
                                    "Speed calibration failed - too much variance between calibrations"
                                )
                            )
                        }

                        // Same stop-location rule as in STOP_GPS: 0,0 is skipped and null throws.
                        if (!(signal.stopLocation!!.longitude == 0.0 && signal.stopLocation!!.latitude == 0.0)) {
                            listener(BaseEvent.Sync.LngLatEvent(signal.nanoTimestamp, signal.systemTimestamp, signal.stopLocation!!))
                        }
                        positionEngineRepository.setCalibrationStatus(false)
                        // Emitted after every STOP, STOP_GPS and ABORT, whatever the outcome.
                        output(OutputSignal.ClearMLHistorySignal())
                    }

                    // Cancels any run: stops the repository, drops the ratio and all leg factors,
                    // and forwards a stop location other than 0,0; a null stop location throws
                    // here too.
                    InputSignal.SpeedCalibration.Action.ABORT -> {
                        positionEngineRepository.setCalibrationStatus(false)
                        positionEngineRepository.stop()
                        calibrationRatio = null
                        history = arrayListOf()
                        if (!(signal.stopLocation!!.longitude == 0.0 && signal.stopLocation!!.latitude == 0.0)) {
                            listener(BaseEvent.Sync.LngLatEvent(signal.nanoTimestamp, signal.systemTimestamp, signal.stopLocation!!))
                        }
                        output(OutputSignal.ClearMLHistorySignal())
                    }

                    else -> {}
                }
            }
            // Only speed calibration signals are handled here.
            else -> Unit
        }
    }
}
