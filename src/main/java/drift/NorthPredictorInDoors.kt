/*
 * Turns each magnetometer drift estimate into an indoor heading offset, removing magnetic
 * declination and the current floor's north offset, and writes it to the shared PositionState.
 * Each call also buffers the angle once per elapsed sample interval. On the first run, or later
 * when the buffered angles look stationary, the buffer is matched to the nonzero step distances
 * and integrated into a path from the stored origin. That path, with the angle in degrees, may
 * then be sent on as a forced sync signal.
 */
package drift

import app.magnetometer.DriftSample

import app.math.integratePath
import app.positioning.PositionState
import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.VPSLog
import se.tt2.vps.pub.extensions.degreesToRadians
import se.tt2.vps.pub.extensions.radiansToDegrees
import se.tt2.vps.pub.extensions.wrapToRange
import se.tt2.vps.pub.models.flow.FlowConverter
import se.tt2.vps.pub.models.sensorinterpreter.MagnetometerDriftEstimatorParams
import se.tt2.vps.pub.models.signal.InputSignal
import kotlin.math.PI
import kotlin.math.abs

class NorthPredictorInDoors(
    positionEngineRepository: PositionState,
    params: MagnetometerDriftEstimatorParams,
    outputCallback: ((InputSignal) -> Unit)?,
    private val floorLevelHandler: FloorLevelHandler
): MagnetometerDriftEstimator(
    positionEngineRepository,
    params,
    outputCallback,

) {
    /**
     * Unlike a constructor, this leaves every field null until it is set, so build() checks the
     * required ones itself.
     */
    class Builder: FlowConverter.Builder() {
        var positionEngineRepository: PositionState? = null
        var params: MagnetometerDriftEstimatorParams? = null
        var floorLevelHandler: FloorLevelHandler? = null
        var function: ((InputSignal) -> Unit)? = null
        override fun build(): NorthPredictorInDoors {
            // A missing repository, params or floor handler fails here with a plain Exception
            // rather than at first use.
            val positionRepo = positionEngineRepository ?: throw Exception("NorthPredictorDriftEstimatorInDoors.Builder: No positionEngineRepository provided")
            val params = params ?: throw Exception("NorthPredictorDriftEstimatorInDoors.Builder: No params provided")
            val floorRepo = floorLevelHandler ?: throw Exception("NorthPredictorDriftEstimatorInDoors.Builder: No floorLevelHandler provided")
            val nPredictor = NorthPredictorInDoors(
                positionEngineRepository = positionRepo,
                params = params,
                outputCallback = function,
                floorLevelHandler = floorRepo
            )
            nPredictor.connectTo(builderConnections)
            return nPredictor
        }
    }

    override fun backTrack(startTime: Long, endTime: Long) {
        // sampleCount grows even when no estimate is returned, so intervals without an estimate
        // still add buffered angles on the next successful call.
        val correction = estimateDrift()
        sampleCount++
        if(correction != null) {
            val angleRad = correction

            val declination = positionEngineRepository.magneticField?.declination ?: params.magExpectedDeclination
            val declinationRad = declination.toDouble().degreesToRadians()
            val nullToMag = (angleRad + declinationRad)
            // For example, an estimate of 0.5 rad with zero declination and no floor offset gives
            // π/2 − 0.5 ≈ 1.07 rad.
            val nullToNorth: Float = (Math.PI/2 - (nullToMag + (floorLevelHandler.currentNorthOffset ?: 0.0f).degreesToRadians())).toFloat()

            val angCorr = nullToNorth.wrapToRange(-PI.toFloat(), PI.toFloat())

            // cachedNorm is overwritten first so the DriftSample below records the corrected
            // angle.
            cachedNorm = angCorr
            positionEngineRepository.headingOffset = angCorr
            positionEngineRepository.addSample(DriftSample(driftVector, cachedNorm, bestResidual))

            if(params.useDriftCorrection) positionEngineRepository.timestamp = angCorr

            val stepQueues = positionEngineRepository.stepQueues
            if (stepQueues != null){
                // The repeat count is truncated to an Int, so with computeInterval 3, sampleRate
                // 10 and sampleCount 2 the angle is added (3 / 3) × 2 = 2 times.
                values.addAll(List((((computeInterval/(sampleRate * .3)) * sampleCount).toInt())) {
                    angCorr
                })
                sampleCount = 0
                // The first pass always runs, and afterwards noSingleBackTrack is true, so later
                // passes need backtracking enabled and a stationary buffer.
                if(!noSingleBackTrack || (doBackTracking && isStationary(values, numSimilarToTrigger, driftDiffThreshold, similarityThreshold))){
                    val pair = stepQueues.toList()
                    // Zero entries are dropped, so the distance and direction lists can differ in
                    // length; only the distance count sets how many angles are kept or padded.
                    val stepDistances = pair[0].toList().filterNot { it ==0.0f }
                    val stepDirections = pair[1].toList().filterNot { it ==0.0f }
                    // If the buffer is empty but there are step distances, require throws
                    // IllegalArgumentException. If there are no distances, takeLast(0) gives an
                    // empty angle list.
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

                    println("startPosition: ${positionEngineRepository.origin}")
                    val interpolator = integratePath(valuesMutable, stepDistances, stepDirections, positionEngineRepository.origin)
                    // The state is reset after integration so the next backtrack starts from an
                    // empty buffer and a zero sample count.
                    this.lastValue = angCorr
                    this.values = mutableListOf()
                    noSingleBackTrack = true
                    sampleCount = 0

                    val doTrueNorthUncertainStart =
                        (positionEngineRepository.isReady && params.useNorthOptimizerAtUncertainStart)
                    // When no tolerance is set, the limit is Float.MAX_VALUE, so this check never
                    // passes.
                    val detectedWrongStartAngle = abs(angCorr) > (params.northOptimizerStartAngleTolerance?:Float.MAX_VALUE)
                    println("angCorr: $angCorr doTrueNorthUncertainStart: $doTrueNorthUncertainStart detectedWrongStartAngle: $detectedWrongStartAngle  params.northOptimizerStartAngleTolerance ${params.northOptimizerStartAngleTolerance}")
                    VPSLog.l("TNInfo","corr: $angCorr TNAtEAN: $doTrueNorthUncertainStart BadAng: $detectedWrongStartAngle  (AngTol ${params.northOptimizerStartAngleTolerance})")
                    if (doTrueNorthUncertainStart || detectedWrongStartAngle ) {
                        // The forced signal carries the time window and the integrated path, and
                        // its angle value is converted to degrees.
                        outputCallback?.invoke(InputSignal.Sync.Force(startTime, endTime, interpolator, (angCorr + (positionEngineRepository.pressure ?: 0.0f)).radiansToDegrees()))
                    }
                }
            }
        }
    }
}
