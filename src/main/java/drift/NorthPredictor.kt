package drift

import app.magnetometer.DriftSample

import app.math.integratePath
import app.positioning.PositionState
import se.tt2.vps.pub.extensions.degreesToRadians
import se.tt2.vps.pub.extensions.wrapToRange
import se.tt2.vps.pub.models.flow.FlowConverter
import se.tt2.vps.pub.models.sensorinterpreter.MagnetometerDriftEstimatorParams
import se.tt2.vps.pub.models.signal.InputSignal
import kotlin.math.PI

/**
 * Outdoor variant: turns the estimated drift into a heading and, when due, stores the integrated
 * path as the backtrack position.
 */
class NorthPredictor(
    positionEngineRepository: PositionState,
    params: MagnetometerDriftEstimatorParams,
    outputCallback: ((InputSignal) -> Unit)?,
):  MagnetometerDriftEstimator(
    positionEngineRepository,
    params,
    outputCallback,

){
    class Builder: FlowConverter.Builder() {
        /**
         * Both fields must be set before build, else reading them throws an uninitialized property
         * error.
         */
        lateinit var positionEngineRepository: PositionState
        lateinit var params: MagnetometerDriftEstimatorParams
        var function: ((InputSignal) -> Unit)? = null
        override fun build(): NorthPredictor {
            val nPredictor = NorthPredictor(
                positionEngineRepository = positionEngineRepository,
                params = params,
                outputCallback = function,
            )
            nPredictor.connectTo(builderConnections)
            return nPredictor
        }
    }

    override fun backTrack(startTime: Long, endTime: Long) {
        val correction = estimateDrift()
        sampleCount++
        if (correction != null) {
            val angleRad = correction
            val declination = positionEngineRepository.magneticField?.declination ?: params.magExpectedDeclination
            val declinationRad = declination.toDouble().degreesToRadians()
            val nullToMag = (angleRad + declinationRad)
            // Without any floor offset the north angle is a quarter turn minus the magnetic angle
            // plus declination in radians.
            val nullToNorth: Float = (Math.PI / 2 - (nullToMag)).toFloat()

            val angCorr = nullToNorth.wrapToRange(-PI.toFloat(), PI.toFloat())

            positionEngineRepository.heading = angCorr
            // Adds cachedNorm, which this method does not update, so the sample holds whatever
            // value was set earlier.
            positionEngineRepository.addSample(DriftSample(driftVector, cachedNorm, bestResidual))

            val stepQueues = positionEngineRepository.stepQueues
            if (stepQueues != null) {

                // One copy of the correction per estimated sample; truncation can make the count
                // zero when few samples passed.
                values.addAll(List((((computeInterval / (sampleRate * .3)) * sampleCount).toInt())) {
                    return@List angCorr
                })
                sampleCount = 0
                // First pass always integrates; later passes wait for backtracking and stationary
                // angles.
                if (!noSingleBackTrack || (doBackTracking && isStationary(values, numSimilarToTrigger, driftDiffThreshold, similarityThreshold))) {
                    val pair = stepQueues.toList()
                    val stepDistances = pair[0].toList().filterNot { it == 0.0f }
                    val stepDirections = pair[1].toList().filterNot { it == 0.0f }
                    // Angles are trimmed from the start or padded with the last angle to match the
                    // nonzero step distance count.
                    val valuesMutable = if (values.size > stepDistances.size){
                        // We have more angle samples over the path than we have step distances to count for.
                        // Create path from the end equal to the step distance count instead. excess values are ignored
                        values.takeLast(stepDistances.size).toMutableList()
                    }else if (values.size < stepDistances.size) {
                        // We have more step distances than angle samples - pad with latest angle to fill the gap
                        require(values.isNotEmpty()) { "Source list is empty, cannot pad." }
                        (values + List(stepDistances.size - values.size) { values.last() }).toMutableList()
                    } else{
                        values
                    }

                    val interpolator = integratePath(valuesMutable, stepDistances, stepDirections, positionEngineRepository.origin)
                    // The integrated path becomes the backtrack position, then the angle buffer is
                    // cleared for the next run.
                    positionEngineRepository.backtrackPosition = interpolator
                    this.lastValue = angCorr
                    this.values = mutableListOf()
                    noSingleBackTrack = true
                    sampleCount = 0
                }
            }
        }
    }
}
