package app.positioning3

import app.frame.LimitedQueue
import app.positioning.PositionState
import app.positioning2.PositionEngine
import app.random.RandomGenerator
import app.residuals.InverseWeightResidualMean
import app.residuals.ResidualStatistics
import app.residuals.UnitWeightRms
import app.residuals.UnitWeightRmsAlt
import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.models.coordinate.CoordinateF
import se.tt2.vps.pub.models.particlefilter.ParticleFilterParams
import se.tt2.vps.pub.models.scoring.ScoringParams
import se.tt2.vps.pub.models.signal.BaseEvent
import se.tt2.vps.pub.models.signal.OutputSignal
import se.tt2.vps.pub.models.trustedposition.TrustedPositionParams
import kotlin.math.pow

class WiFiParticleFilter(
    mapData: FloorLevelHandler,
    positionEngineRepository: PositionState,
    params: ParticleFilterParams,
    randomNumberGenerator: RandomGenerator,
    sensorModel: PositionEngine.SensorModel?,
    scoringParams: ScoringParams,
    trustedPositionParams: TrustedPositionParams
) : StepParticleUpdater(
    mapData,
    positionEngineRepository,
    params,
    randomNumberGenerator,
    sensorModel,
    scoringParams,
    trustedPositionParams
) {

    /*---------------------
    ---- WiFi position -----
    ---------------------*/

    var lastSprinklePosition: CoordinateF? = null

    /**
     * The last scan's outcome: the Wi-Fi fix with its residual metric at the fix and at the filter
     * position (null when the scan could not place the user), whether enough strong signals were
     * seen, and whether any weak signal was seen.
     */
    var lastWiFiResult: Triple<Triple<CoordinateF, Float, Float>?, Boolean, Boolean> = Triple(null, false, false)

    /** Whether the spread stayed below the trust limit at the last sprinkle. */
    var stepStdBelowLimit = false

    // Keeps the last 30 wifi position estimates
    val positionHistory = LimitedQueue<CoordinateF>(30)

    override fun onWifiScan(scan: BaseEvent.WiFiScan) {
        // Filter and parse the scan data
        val currentPosition = repository.coordinate
        val wiFiPathLossCoefficient = filterParams.wiFiPathLossCoefficient
        val wiFiMeasuredPower = filterParams.wiFiMeasuredPower
        val bundleAPsInScan = filterParams.bundleAPsInScan
        val rssiScanThreshold = filterParams.rssiScanThreshold
        val strongRssiScanThreshold = filterParams.strongRssiScanThreshold
        val weakRssiScanThreshold = filterParams.weakRssiScanThreshold
        val scanGridResolution = filterParams.scanGridResolution
        val nRequiredScans = filterParams.nRequiredScans

        // Some access point data might be missing, so only the ones that are present in the database are included
        if (scan.data.isEmpty()) {
            lastWiFiResult = Triple(null, false, true)
            return
        }

        // Observations with no database entry carry no coordinate and cannot constrain the
        // position. The later null checks on validAps rely on this filter.
        var aps = scan.data.filter { it.accessPoint != null }.toTypedArray()

        // Here we try to reduce the effect of several access point's antennas having the same bssid
        // We need to filter the ones that have the same bssid but receive at different frequencies
        // And take the most common rssi (or the median if there is no single mode) from each
        if (bundleAPsInScan) {
            val newAps =
                mutableListOf<BaseEvent.WiFiObservation>()
            // Keys on accessPoint equality, so observations of the same bssid on different
            // frequencies stay separate entries after bundling.
            for (ap in aps.map { it.accessPoint }.distinct()) {
                // Filter ap's for each distinct bssid and group them by frequency
                val groupedAps =
                    aps.filter { it.accessPoint == ap }
                for (freq in groupedAps.map { it.frequency }.distinct()) {
                    val apAtFreq = groupedAps.filter { it.frequency == freq }
                    // Every observation in this group already shares bssid and frequency, so only
                    // the rssi of the template needs replacing. The group cannot be empty because
                    // freq was taken from it.
                    val chosenAp = apAtFreq[0] // Takes the first observation as the template
                    val rssi = apAtFreq.map { it.rssi }.findMode() // Mode, falling back to the median
                    newAps.add(chosenAp.copy(rssi = rssi, frequency = freq, accessPoint = ap))
                }
            }
            aps = newAps.toTypedArray()
        }

        // Now, we fill in the states of each AP and convert signal level to distance measures
        val validAps = aps.map { it.accessPoint }
        var nStrongSignals = 0
        var nWeakSignals = 0
        var coordinates: MutableList<CoordinateF> = mutableListOf()
        var signalLevels: MutableList<Float> = mutableListOf() // In this case meters away
        for ((iAp, ap) in aps.withIndex()) {

            // Only signals above the rssi threshold are used for positioning
            if (ap.rssi > rssiScanThreshold && validAps[iAp] != null) {
                // Log-distance path-loss model: meters = 10^((measuredPower - rssi) / (10 * n)).
                // With measuredPower -40, rssi -70 and n 3, that is 10^(30/30) = 10 m. A stronger
                // rssi gives a shorter distance.
                signalLevels.add(10f.pow((wiFiMeasuredPower - ap.rssi) / (10 * wiFiPathLossCoefficient)))
                coordinates.add(CoordinateF(validAps[iAp]!!.coordinate.x, validAps[iAp]!!.coordinate.y))
            }

            // Count strong and weak signals to judge whether the scan can be trusted
            if (ap.rssi > strongRssiScanThreshold) nStrongSignals++
            if (ap.rssi > weakRssiScanThreshold) nWeakSignals++

        }
        val enoughStrongSignals = nStrongSignals >= nRequiredScans
        val hasWeakSignal = nWeakSignals >= 1

        // Early return if there are fewer than 3 usable signal levels
        if (signalLevels.size < 3) {
            lastWiFiResult = Triple(null, enoughStrongSignals, hasWeakSignal)
            return
        }

        // Translate signal levels to constraints
        // So, we make a grid depending on scanGridResolution and calculating scanResidual
        // Then finding which grid point minimizes the metric
        val meshStep = scanGridResolution.toDouble()
        // The grid always spans the full floor from 0 to its width, spaced about meshStep apart.
        // For a 20 m floor with 2 m resolution, nX = 10 and the points sit every 20/9 ≈ 2.22 m.
        val nX = (mapData.currentFloorWidthInMeters / meshStep).toInt()
        val xDivisions =
            (0 until nX).map { 0.0F + it * ((mapData.currentFloorWidthInMeters
                .toFloat() - 0.0F) / (nX - 1)) }
        val nY = (mapData.currentFloorHeightInMeters / meshStep).toInt()
        val yDivisions =
            (0 until nY).map { 0.0F + it * ((mapData.currentFloorHeightInMeters
                .toFloat() - 0.0F) / (nY - 1)) }
        val refPoints = meshgrid(xDivisions, yDivisions)
        val xRefs = refPoints.first
        val yRefs = refPoints.second
        // Rows are indexed by x division, columns by y division, following the meshgrid layout
        // that xRefs and yRefs share. NaN marks points the map rejects.
        val scanResiduals = MutableList(xRefs.size) { MutableList(xRefs[0].size) { Float.NaN } }

        // Residual at every valid grid point
        for (indexX in xRefs.indices) {
            for (indexY in xRefs[indexX].indices) {
                val x = xRefs[indexX][indexY]
                val y = yRefs[indexX][indexY]
                scanResiduals[indexX][indexY] =
                    if (mapData.isValidPoint(x, y)) ResidualStatistics.residualMetric(
                        signalLevels,
                        coordinates,
                        CoordinateF(x, y),
                        InverseWeightResidualMean(signalLevels)
                    ) else Float.NaN
            }
        }

        // Find indices of grid point that yielded minimal total residual energy
        val minimumIdx = scanResiduals.mapIndexed { i, row ->
            row.mapIndexed { j, v -> Triple(i, j, v)
            }
        }.flatten().filterNot { it.third.isNaN() }.minByOrNull { it.third }
            ?.let { it.first to it.second } ?: (0 to 0)

        val wifiPosition = CoordinateF(xRefs[minimumIdx.first][minimumIdx.second], yRefs[minimumIdx.first][minimumIdx.second])
        // Spread of the distance residuals at the WiFi fix. It is the divisor in the ratio tests
        // below and also scales the sprinkle spread.
        val scanErrorMetric = ResidualStatistics.residualMetric(
            signalLevels,
            coordinates,
            wifiPosition,
            UnitWeightRms(signalLevels)
        )

        // Same residuals measured at the current filter position. A large alt / plain ratio means
        // the filter position fits this scan much worse than the WiFi fix does.
        val scanErrorMetricAlt = ResidualStatistics.residualMetric(
            signalLevels,
            coordinates,
            currentPosition,
            UnitWeightRmsAlt(signalLevels)
        )

        // Store the WiFi result
        lastWiFiResult =
            Triple(Triple(wifiPosition, scanErrorMetric, scanErrorMetricAlt), enoughStrongSignals, hasWeakSignal)

        // Position history update
        lastWiFiResult.first?.let {
            positionHistory.enqueue(it.first)
        }

        lastWiFiResult.first?.let {
            // Sprinkling happens only when the current position fits the scan clearly worse than
            // the WiFi fix. While idle, it also requires idleWiFiSprinkle and forces a sync.
            if (it.third / it.second > filterParams.scanErrorRatioThreshold && repository.activityState != OutputSignal.Position.ActivityState.IDLE) {
                // Not idle: sprinkle without forcing a sync
                sprinkleParticles(it.first, it.second, it.third, false)
            } else if (it.third / it.second > filterParams.scanErrorRatioThreshold && repository.activityState == OutputSignal.Position.ActivityState.IDLE && filterParams.idleWiFiSprinkle) {
                // Idle: only sprinkle when idle sprinkling is enabled, and force a sync
                sprinkleParticles(it.first, it.second, it.third, true)
            }
        }

    }

    fun sprinkleParticles(
        position: CoordinateF,
        scanErrorMetric: Float,
        scanErrorMetricAlt: Float,
        forcedSync: Boolean
    ) {
        // Only bother with sprinkles if sprinklePosition different significantly from last sprinklePosition or if a forced sync
        if (lastSprinklePosition != null && position.distanceTo(lastSprinklePosition!!) < filterParams.wifiSprinkleDistanceCriteria && !forcedSync)
            return

        // Adds one sprinkled particle around the WiFi position for every existing particle
        val kdePeakBear = particleHistogram?.peakBin()?.third ?: shiftAngle
        val stairBearing = repository.altitude ?: shiftAngle
        // indices is read once at loop start, so the particle set doubles here instead of growing
        // without end.
        for (i in particles.indices) {
            val angleDraw = random.nextFloat()
            particles.add(
                sampleParticle(
                    px = position.x,
                    py = position.y,
                    posStd = scanErrorMetric * filterParams.scanErrorSprinkleLocationStdCoefficient,
                    heading = when {
                        // Heading source per particle: below rescueKDEAngRatio it takes the
                        // histogram peak, up to that plus rescueStartAngRatio it takes shiftAngle,
                        // and otherwise stairBearing.
                        angleDraw <= filterParams.rescueKDEAngRatio -> kdePeakBear
                        (angleDraw <= filterParams.rescueKDEAngRatio + filterParams.rescueStartAngRatio) -> shiftAngle
                        else -> stairBearing
                    },
                    dirStd = filterParams.wiFiSprinkleDirectionStd,
                    biasStd = filterParams.biasStd,
                    sbStd = filterParams.secondBiasStd,
                    sbMean = filterParams.secondBiasMean,
                    mFactor = filterParams.mixingFactor,
                    bLimit = filterParams.biasLimit,
                    sbLimit = filterParams.secondBiasLimit
                )
            )
        }

        // Remove excess particles by random
        while (particles.size > filterParams.maxNumParticles) particles.removeAt((0 until particles.size).random())

        // Update weights to be equal
        weights = FloatArray(particles.size) { 1 / particles.size.toFloat() }

        // If state is available and we deviate from #filterParams.wiFiDistanceSyncCriteria
        // Then we force a resync to the position the wifi has found
        if (position.distanceTo(repository.coordinate) > filterParams.wiFiDistanceSyncCriteria && repository.isAvailable) {
            repository.setPosition(position)
            // The heading is kept. shiftAngle is used only when there is no previous pose.
            lastPose = Triple(position.x, position.y, lastPose?.third ?: shiftAngle)
        }

        lastSprinklePosition = position

        if (stepsSinceSprinkle > trustedPositionParams.stepsSinceSprinkleLimit) {
            stepStdBelowLimit = repository.stepLength <= trustedPositionParams.stdLimit
            // This comparison's result is discarded. Only stepStdBelowLimit is updated here.
            repository.stepLength > trustedPositionParams.stdLimitLarge
        }

        stepsSinceSprinkle = 0
        repository.isStepDetected = false

        if (forcedSync) {
            val expectedState = getCurrentEstimate(false)
            // The estimate agrees with the WiFi position, so sync to the estimate
            if (expectedState.distanceTo(position) < filterParams.wifiSprinkleDistanceCriteria) {
                repository.setPosition(expectedState)
            }
            // The estimate is far off and the scan error ratio is high
            else if (scanErrorMetricAlt / scanErrorMetric > filterParams.scanErrorRatioThreshold * 1.5F) {
                // Force the position to the WiFi estimate and set the step length from the scan error metric
                repository.setPosition(position)
                lastPose = Triple(position.x, position.y, lastPose?.third ?: shiftAngle)
                repository.setStepLength(scanErrorMetric)
            }
        }

    }


    /** The x and y coordinates of every grid point: rows follow [xs], columns follow [ys]. */
    private fun meshgrid(xs: List<Float>, ys: List<Float>): Pair<List<List<Float>>, List<List<Float>>> =
        Pair(xs.map { x -> ys.map { x } }, xs.map { ys })

    /** The most frequent value; on a tie, the median of the values. */
    private fun List<Int>.findMode(): Int {
        val counts = groupingBy { it }.eachCount()
        val best = counts.values.maxOrNull() ?: return 0
        val modes = counts.filterValues { it == best }.keys
        return if (modes.size == 1) modes.first() else sorted()[size / 2]
    }
}
