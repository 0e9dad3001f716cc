/*
 * Estimates a heading offset for the magnetometer by matching buffered field readings against the
 * field predicted for a candidate angle. onInput stores each usable sample in a magnetometer queue
 * and an orientation queue that are filled and cleared together, so their rows stay index-aligned.
 * When the sample count, the traveled distance and the window fill all pass, it calls the subclass
 * hook backTrack. Subclasses call estimateDrift, which filters and decimates both windows, runs a
 * coarse-to-fine grid search over the angle, and records driftVector and bestResidual when the
 * best residual is within bruteThreshold. isStationary lets subclasses test whether recent
 * estimates have settled away from lastValue.
 */
package drift

import app.frame.LimitedQueue
import app.math.Quaternions
import app.positioning.PositionState
import app.random.gaussianFilter
import app.random.multiply
import app.random.selectIndices
import app.random.subtract
import app.random.transpose
import app.sensor.data.SensorSample
import se.tt2.vps.pub.extensions.degreesToRadians
import se.tt2.vps.pub.models.flow.FlowConverter
import se.tt2.vps.pub.models.sensorinterpreter.MagnetometerDriftEstimatorParams
import se.tt2.vps.pub.models.signal.InputSignal
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

abstract class MagnetometerDriftEstimator(
    protected val positionEngineRepository: PositionState,
    protected val params: MagnetometerDriftEstimatorParams,
    protected val outputCallback: ((InputSignal) -> Unit)?,
) : FlowConverter<SensorSample, Any>() {

    // --- Algorithm params ---
    private val subSampling = max(params.subSampling, 1)
    protected val computeInterval = params.computeInterval
    private val sensorBufferSize = params.sensorBufferSize
    protected val sampleRate = params.fs
    protected val doBackTracking = params.doBackTracking
    protected val numSimilarToTrigger = params.numSimilarDriftEstimatesToTriggerBackTrack
    protected val similarityThreshold = params.driftEstimateSimilarityThreshold
    protected val driftDiffThreshold = params.driftDiffToTriggerBackTrack
    private val meanSmoothingStd = params.meanSmoothingStdSeconds
    private val stdSmoothingStd = params.stdSmoothingStdSeconds
    /**
     * Selects which residual estimateDrift scores: the fixed-lag change mismatch, or the local RMS
     * of the smoothed fluctuation.
     */
    private val useTangentResidual = params.useTangentResidual
    private val useMagX = params.magUseXChannel
    private val useMagY = params.magUseYChannel
    private val useMagZ = params.magUseZChannel
    private val useDistanceThreshold = params.useDistanceThreshold
    private val distanceThreshold = params.distanceThreshold
    /**
     * Clamped to [0.01, 1] as the fraction of sensorBufferSize the magnetometer window must hold
     * before an estimate runs; for example, 0.5 with a buffer of 200 needs 100 samples.
     */
    private val queueFillThreshold = min(max(params.queueFillThreshold, 0.01f), 1.0f)

    /**
     * Sized to the decimated window length by integer division, with decay rate 5/size so the
     * oldest weight is about e^-5 of the newest; for example, buffer 200 and subSampling 2 give
     * 100 weights.
     */
    private val gaussianKernel: DoubleArray? = (sensorBufferSize / subSampling).let { size -> gaussianWeights(size, 5.0 / size) }
    /**
     * Holds the indices of the enabled axes; with X and Z enabled it is [0, 2]. The same columns
     * are dropped from both the measured and the predicted vectors.
     */
    private val useMagChannel = arrayOf(useMagX, useMagY, useMagZ).mapIndexedNotNull { i, used -> if (used) i else null }

    // --- Brute force params ---
    private val bounds = params.bounds
    /**
     * Has one entry per refinement level, each the number of grid points searched at that level.
     */
    private val iterCounts = params.nIters
    /**
     * Sets the upper limit on the best residual; a search that ends above it yields no estimate.
     */
    private val bruteThreshold = params.bruteThreshold

    // --- State buffers ---
    private val magnetometerBuffer = LimitedQueue<DoubleArray>(sensorBufferSize)
    private val orientationBuffer = LimitedQueue<DoubleArray>(sensorBufferSize)
    /**
     * Holds four times the window size, is filled only while raw mode is enabled, and is not
     * cleared on calibration.
     */
    private val rawBuffer = LimitedQueue<DoubleArray>(sensorBufferSize * 4)

    // --- Iteration and stationarity state ---
    private var iterCount = 0
    /**
     * Holds the reference value that isStationary compares candidates against; any candidate
     * within valDiff of it blocks a stationary result.
     */
    protected var lastValue = 0.0f
    protected var values = mutableListOf<Float>()

    // --- Output state ---
    var driftVector: FloatArray? = null

    /** The last heading correction (radians) given out, kept for the drift samples. */
    protected var cachedNorm: Float? = null
    var driftEstimate: Float? = null
    var bestResidual: Float? = null
    protected var sampleCount = 0
    protected var noSingleBackTrack = !params.doSingleBackTrack


    final override fun onInput(data: SensorSample) {
        val sensorSample = data
        // Without an attitude the sample is dropped entirely, so nothing is buffered and iterCount
        // does not advance.
        val quat = positionEngineRepository.getAttitude() ?: return
        // The window matched against the predicted field holds the magnetometer; the orientation
        // that turns the field into the device frame is the rotation sample.
        val magnetometer = sensorSample.magnetometer ?: return
        val rotation = sensorSample.rotation

        // Calibration clears the magnetometer and orientation windows and the interval counter, so
        // no estimate mixes pre- and post-calibration data. rawBuffer is left untouched.
        if (positionEngineRepository.isCalibrating() && params.ignoreCalibrationInterval) {
            // Reset buffers while calibrating
            magnetometerBuffer.clear()
            orientationBuffer.clear()
            iterCount = 0
            return
        }

        // Widens the reading to doubles; later stages index these columns as 0..2.
        val magnetometerValues = doubleArrayOf(magnetometer[0].toDouble(), magnetometer[1].toDouble(), magnetometer[2].toDouble())

        if (positionEngineRepository.isRawEnabled()) {
            rawBuffer.enqueue(magnetometerValues)
        }

        magnetometerBuffer.enqueue(magnetometerValues)
        // The rotation is combined with the current attitude before buffering, so each stored
        // entry already carries this sample's orientation.
        orientationBuffer.enqueue(Quaternions.multiply(quat, Quaternions.toNormalizedDoubles(rotation)))
        // Counts samples since the last trigger; it is reset after backTrack and by calibration.
        iterCount++

        if (iterCount >= computeInterval && (positionEngineRepository.getTraveledDistance() > distanceThreshold || !useDistanceThreshold)
            && magnetometerBuffer.size >= queueFillThreshold*sensorBufferSize) {
            // All three gates must hold: computeInterval samples since the last run, traveled
            // distance above distanceThreshold unless that check is off, and a window at least
            // queueFillThreshold full. For example, interval 50, buffer 200 and fill 0.5 need 50
            // new samples and 100 buffered ones.
            backTrack(sensorSample.timestampStart, sensorSample.timestampEnd)
            iterCount = 0
        }
    }

    /**
     * Runs on each trigger with the sample's start and end timestamps; subclasses decide whether
     * to call estimateDrift.
     */
    protected abstract fun backTrack(
        magMeanTimeStampNanos: Long,
        entryTimestampNanos: Long,
    )

    /**
     * Returns the angle in radians with the lowest residual between the measured and the predicted
     * field. It returns null when that residual exceeds bruteThreshold, and then driftVector and
     * bestResidual keep their previous values.
     */
    protected fun estimateDrift(): Double? {
        var magnetometerFiltered = magnetometerBuffer.toList()
        val refOffsets = positionEngineRepository.getReferenceOffsets()
        if (refOffsets != null) {
            // Treats each sample as a row and multiplies it by the transposed reference-offset
            // matrix, which applies that matrix to every sample vector.
            magnetometerFiltered = multiply(magnetometerFiltered, transpose(refOffsets))
        }

        magnetometerFiltered = magnetometerFiltered.selectIndices(useIndex = useMagChannel)
        // The smoothing width is 15 ms worth of samples at sampleRate, for example 1.5 samples at
        // 100 Hz.
        magnetometerFiltered = magnetometerFiltered.gaussianFilter(sampleRate * 0.015)
        // Keeps rows 0, s, 2s and so on; with s = 3 a 10-row window keeps rows 0, 3, 6 and 9.
        magnetometerFiltered = magnetometerFiltered.filterIndexed { i, _ -> i % subSampling == 0 }

        // The orientations take the same decimation so their rows stay index-aligned with
        // magnetometerFiltered.
        var orientationFiltered = orientationBuffer.toList().filterIndexed { i, _ -> i % subSampling == 0 }

        // --- Nested brute force search ---
        var lower = bounds.first
        var upper = bounds.second
        var minResidual = Double.MAX_VALUE
        // minResidual and bestTheta persist across refinement levels, so a finer grid moves
        // bestTheta only if a candidate beats every earlier one.
        var bestTheta = 0.0

        for (iterCount in iterCounts) {
            // Sets the grid spacing for this level; for example, bounds (-π, π) with 5 points give
            // π/2 and the candidates -π, -π/2, 0, π/2 and π.
            val interval = (upper - lower) / (iterCount - 1)

            val range = List(iterCount) { i -> lower + i * interval }

            for (theta in range) {
                val residual: Double = if (useTangentResidual) {
                    // Residual from mag tangent
                    val cosTheta = cos(theta);
                    // Field magnitude and dip come from the positioning state when it has a field,
                    // and otherwise from the configured expected values; the dip is in degrees.
                    val magNorm = (positionEngineRepository.getMagneticField()?.magnitude ?: params.magExpectedNorm).toDouble()
                    val magDip = (positionEngineRepository.getMagneticField()?.inclination ?: params.magExpectedDip).toDouble()
                    val MagXHill = magNorm * cos(degreesToRadians(magDip)) * cosTheta
                    val sinTheta = sin(theta)
                    val magYHill = magNorm * cos(degreesToRadians(magDip)) * sinTheta
                    val magZHill = -magNorm * sin(degreesToRadians((positionEngineRepository.getMagneticField()?.inclination ?: params.magExpectedDip).toDouble()))
                    // Packs the predicted world-frame field as a pure quaternion, with zero in the
                    // fourth slot, so that the sandwich product below can rotate it.
                    val magHill = doubleArrayOf(MagXHill, magYHill, magZHill, 0.0);

                    // Compute residual
                    val nm = 20
                    // Compares changes over nm decimated samples instead of absolute values, so
                    // any constant offset in the measured field cancels out. The score is the mean
                    // Euclidean mismatch between the measured and the predicted change.
                    DoubleArray(max(orientationFiltered.size - nm, 0)).let { residuals ->
                        for (n in 0 until (min(orientationFiltered.size, magnetometerFiltered.size) - nm)) {
                            val mEarly = orientationFiltered[n]
                            val eEarly = magnetometerFiltered[n]
                            val mLate = orientationFiltered[n + nm]
                            val eLate = magnetometerFiltered[n + nm]

                            // conj(m)·h·m expresses the predicted field in the frame given by that
                            // sample's orientation.
                            val hEarly = Quaternions.multiply(
                                Quaternions.conjugate(mEarly),
                                Quaternions.multiply(magHill, mEarly)
                            )
                            val hLate = Quaternions.multiply(
                                Quaternions.conjugate(mLate),
                                Quaternions.multiply(magHill, mLate)
                            )

                            var dist = 0.0
                            for (k in 0 until 3) {
                                val diff = (eLate[k] - eEarly[k]) - (hLate[k] - hEarly[k])
                                dist += diff * diff
                            }
                            residuals[n] = sqrt(dist)
                        }
                        // An empty window scores Double.MAX_VALUE, which no candidate can beat
                        // under the strict comparison below.
                        if (residuals.isEmpty()) Double.MAX_VALUE else residuals.sum() / residuals.size
                    }
                } else {
                    // Residual from smoothed difference to the predicted field
                    val residualRows = magnetometerFiltered.zip(orientationFiltered) { e, m -> predictResidual(theta, m, e).first() }
                    // The configured seconds are multiplied by 100 and divided by subSampling to
                    // give a width in decimated rows; for example, 0.5 with subSampling 2 gives 25
                    // rows.
                    val stds = Pair(meanSmoothingStd*100.0/subSampling, stdSmoothingStd*100.0/subSampling)
                    // Subtracting a smoothed copy removes slow trends and leaves the fluctuation
                    // around the local mean.
                    val fluctuation = residualRows.subtract(residualRows.gaussianFilter(stds.first))
                    // Squaring, smoothing and then taking the square root gives a local RMS of
                    // that fluctuation per axis.
                    val filtered = fluctuation.map { row -> row.map { it.pow(2.0) }.toDoubleArray() }
                        .gaussianFilter(stds.second).map { row -> row.map { sqrt(it) }.toDoubleArray() }
                    // Pairs the newest row with the last, largest kernel weight and walks
                    // backwards, so recent rows dominate.
                    gaussianKernel?.let { kernel ->
                        // Weighted mean of the newest rows, aligned with the end of the kernel
                        val count = min(filtered.size, kernel.size)
                        var weightSum = 0.0
                        var weightedSum = 0.0
                        for (i in 1..count) {
                            val row = filtered[filtered.size - i]
                            val weight = kernel[kernel.size - i]
                            weightSum += weight
                            var rowSum = 0.0
                            for (value in row) {
                                rowSum += value * weight
                            }
                            weightedSum += rowSum / row.size
                        }
                        // Dividing by the weights actually used renormalizes when there are fewer
                        // rows than weights. For example, an older row of 1 with weight 0.2 and a
                        // newest row of 3 with weight 0.8 give (0.2·1 + 0.8·3)/1.0 = 2.6.
                        weightedSum / weightSum
                    } ?: run {
                        // Fallback: simple mean of flattened array
                        filtered.flatMap { it.asIterable() }.sum() / (filtered.size * filtered[0].size)
                    }
                }


                // The strict comparison keeps the earliest candidate on ties.
                if (residual < minResidual) {
                    minResidual = residual
                    bestTheta = theta
                }
            }

            // Narrow search bounds around best theta
            lower = bestTheta - max(0.0, interval)
            upper = bestTheta + max(0.0, interval)
        }

        // Rejects the whole search when even the best angle fits worse than bruteThreshold.
        if (minResidual > bruteThreshold){
            return null
        }



        if (magnetometerFiltered.isNotEmpty() && orientationFiltered.isNotEmpty()) {
            // driftVector is the residual of the oldest retained sample at the best angle, on the
            // enabled axes only.
            val vec = predictResidual(bestTheta, orientationFiltered.first(), magnetometerFiltered.first()).first()
            driftVector = vec.map { it.toFloat() }.toFloatArray()
        }

        // Store best residual
        bestResidual = minResidual.toFloat()

        return bestTheta
    }

    /**
     * theta is a heading angle in radians. The predicted field has horizontal magnitude
     * norm·cos(dip) and a vertical part −norm·sin(dip).
     */
    private fun predictResidual(theta: Double, m: DoubleArray, e: DoubleArray): List<DoubleArray> {
        // Predict the field for the angle and subtract it from the signal
        val cosTheta = cos(theta);
        val magNorm = (positionEngineRepository.getMagneticField()?.magnitude ?: params.magExpectedNorm).toDouble()
        val magDip = (positionEngineRepository.getMagneticField()?.inclination ?: params.magExpectedDip).toDouble()
        val MagXHill = magNorm * cos(degreesToRadians(magDip)) * cosTheta
        val sinTheta = sin(theta)
        val magYHill = magNorm * cos(degreesToRadians(magDip)) * sinTheta
        val magZHill = -magNorm * sin(degreesToRadians((positionEngineRepository.getMagneticField()?.inclination ?: params.magExpectedDip).toDouble()))
        val magHillList = listOf(doubleArrayOf(MagXHill, magYHill, magZHill))

        // Compute residual
        val hLate = Quaternions.multiply(
            Quaternions.conjugate(m),
            Quaternions.multiply(
                doubleArrayOf(magHillList.first()[0], magHillList.first()[1], magHillList.first()[2], 0.0),
                m
            )
        )
        // Returns a single-row list: the measured vector minus the rotated prediction restricted
        // to the enabled axes, so both sides have the same width.
        return listOf(e).subtract(listOf(doubleArrayOf(hLate[0], hLate[1], hLate[2])).selectIndices(useIndex = useMagChannel))
    }

    /**
     * Returns true only when the last hysteresis distinct values all differ from lastValue by at
     * least valDiff and span at most deltaScore. For example, values [1, 1, 2, 2, 3] with
     * hysteresis 3 give [1, 2, 3]; with lastValue 0, valDiff 0.5 and deltaScore 2 the result is
     * true.
     */
    protected fun isStationary(
        values: List<Float>,
        hysteresis: Int,
        valDiff: Float,
        deltaScore: Float,
    ): Boolean {
        val filteredValues = mutableListOf<Float>()
        for (value in values) {
            // Collapses only consecutive repeats, so a value that reappears later is kept again.
            if (filteredValues.isEmpty() || filteredValues.last() != value) {
                filteredValues.add(value)
            }
        }

        val sublist = filteredValues.takeLast(hysteresis)
        // Fewer distinct values than hysteresis means there is not enough history yet.
        if (sublist.size < hysteresis) return false

        for (value in sublist) {
            if (abs(value - lastValue) < valDiff) return false
        }

        val maxVal = sublist.maxOrNull()
        val minVal = sublist.minOrNull()
        // A hysteresis of zero leaves the sublist empty, so the min and max are null and the
        // result is false.
        return maxVal != null && minVal != null && (maxVal - minVal) <= deltaScore
    }

    companion object {
        // Exponentially decaying weights, newest last, normalized to sum to one
        fun gaussianWeights(n: Int, std: Double): DoubleArray {
            val weights = DoubleArray(n)
            var sum = 0.0

            // Index n-1 gets exp(0) = 1, and each earlier index is smaller by a factor of
            // exp(-std). For example, n = 4 and std = 1.25 give about [0.017, 0.059, 0.206, 0.718]
            // after normalizing.
            for (i in (n - 1) downTo 0) {
                val v = exp(-std * i)
                weights[n - 1 - i] = v
                sum += v
            }

            // Normalizes so the weights sum to one; for n = 0 the result is an empty array.
            for (i in 0 until n) {
                weights[i] /= sum
            }

            return weights
        }
    }
}
