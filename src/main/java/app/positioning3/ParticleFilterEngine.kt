/*
 * Estimates a walking device's map position with a cloud of weighted particles, each a FloatQuad
 * of (x, y, heading offset, speed scale), that steps move and the map's valid area prunes.
 * onSyncEvent receives every event: position syncs reseed, redraw or sprinkle particles, a
 * ForceEvent resets the particles and all counters, a floor-swap sync spreads particles along a
 * segment, and a step goes through KLD-bounded resampling in propagateStep and moveParticle. Step
 * events and unlisted events then reach a shared tail. That tail takes the histogram mean-shift
 * estimate, stores a quantile spread as the repository's step length, and updates out-of-bounds
 * status and then trust, in that order. When every weight has dropped to zero, rescueEstimate
 * rebuilds the cloud instead.
 */
package app.positioning3

import callback.FilterCallbackType
import app.frame.LimitedQueue
import app.geo.convert.filterZonesByType
import app.geo.convert.sampleIndices
import app.geo.convert.toCoordinate
import app.math.Quaternions
import magnetometer.error.FloatQuad
import app.positioning.PositionState
import app.positioning2.PositionEngine
import app.positioning2.PositionEngine.SensorModel
import app.random.RandomGenerator
import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.VPSLog
import se.tt2.vps.pub.extensions.degreesToRadians
import se.tt2.vps.pub.extensions.wrapToRange
import se.tt2.vps.pub.models.coordinate.CoordinateF
import se.tt2.vps.pub.models.floorchangeinterpreter.FloorChangeInterpreterType
import se.tt2.vps.pub.models.particlefilter.ParticleFilterParams
import se.tt2.vps.pub.models.particlefilter.StartMethod
import se.tt2.vps.pub.models.particlefilter.SyncMethod
import se.tt2.vps.pub.models.scoring.ScoringParams
import se.tt2.vps.pub.models.signal.BaseEvent
import se.tt2.vps.pub.models.signal.OutputSignal.Position
import se.tt2.vps.pub.models.swaplocation.SwapLocation
import se.tt2.vps.pub.models.trustedposition.TrustedPositionParams
import se.tt2.vps.pub.models.zones.Zone
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sign
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * Particle-filter implementation of [PositionEngine].
 *
 *  - movement via moveParticle()
 *  - transition via sampleParticle() / sampleParticleLimited()
 *  - resampling via sampleIndex(weights)
 */
open class ParticleFilterEngine(
    mapData: FloorLevelHandler,
    positionEngineRepository: PositionState,
    params: ParticleFilterParams,
    randomNumberGenerator: RandomGenerator,
    sensorModel: SensorModel?,
    scoringParams: ScoringParams,
    trustedPositionParams: TrustedPositionParams
) : PositionEngine(
    mapData,
    positionEngineRepository,
    params,
    randomNumberGenerator,
    sensorModel,
    scoringParams,
    trustedPositionParams
) {

    //  Parameters

    // Entry / movement
    var angleOffset = 0.0f
    /**
     * Added to every step direction and used as the default particle heading; each ForceEvent sets
     * it to the sync angle minus the device heading, in radians.
     */
    var shiftAngle = 0.0f
    /**
     * Start coordinates for seeding particles; each ForceEvent overwrites them with its position,
     * and the GAUSS and STANDARD start methods seed around them.
     */
    var startX = 0.0f
    var startY = 0.0f

    // Events / callbacks
    var lastWifiObservation: BaseEvent.WiFiObservation? = null
    /**
     * Its timestamp is compared with lastTimestamp in updateOutOfBoundsState; a floor-swap sync
     * clears it.
     */
    var lastWifiScan: BaseEvent.WiFiScan? = null
    /**
     * Read only by updateOutOfBoundsState: first holds a prior pose whose coordinate is the
     * comeback anchor, second allows the comeback reseeding, third blocks entering out-of-bounds
     * from a recent scan. Cleared on floor swap.
     */
    var lastOutOfBoundsState: Triple<Triple<CoordinateF, Float, Float>?, Boolean, Boolean>? = null
    /**
     * Must be set, by a ForceEvent with the ML speed filter on, before a position sync reaches the
     * speed filter; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var lastKnownPosition: CoordinateF

    // Position state
    var previousPosition: CoordinateF? = null
    /**
     * (x, y, heading) of the last cached estimate; it is the starting point handed to meanShift,
     * and a start or ForceEvent sets it to null.
     */
    var lastPose: Triple<Float, Float, Float>? = null
    /**
     * System timestamp of the event being handled; timeouts divide its difference from WiFi
     * timestamps by 1000 before comparing it with wiFiStatusTimeLimit.
     */
    var lastTimestamp = 0L
    /**
     * Counts only steps long enough to move the particles; reset by a ForceEvent, compared with
     * scoringInterval, and used as the denominator of the consistency score.
     */
    var stepCount = 0
    /**
     * Centre of the periodic post-swap sprinkle; it takes startX and startY at construction, when
     * both are still 0, and each floor-swap sync replaces it.
     */
    var swapX = startX
    var swapY = startY

    // Counters
    var trustedCounter = getTrustedCountLimit()
    /**
     * Starts at the trusted limit so the calibrated flag stays set after the first passing trust
     * check; stepsSinceSprinkle starts at its limit so the recent-sprinkle branch of sprinkleQ is
     * off until a SPRINKLE sync resets it.
     */
    var stepsSinceSprinkle = getSprinkleStepLimit()
    /**
     * Steps since the last zero-weight rescue; updateTrustState compares it with the sync and
     * cluster-swap counters.
     */
    var stepsSinceRescue = 0
    /**
     * Reset when a sync lands within the cluster-swap threshold of the current estimate.
     */
    var stepsSinceClusterSwapSync = 0
    /**
     * Reset when a sync lands within sprinkleSyncThreshold of the current estimate.
     */
    var stepsSinceNearSync = 0
    /**
     * Reset when the estimate jumps farther than the cluster-swap threshold between two tail
     * updates.
     */
    var stepsSinceClusterSwap = 0
    /**
     * Number of steps summed into mlSpeedAccum since the last speed correction; it also sets the
     * weight of the next correction.
     */
    var syncCount = 0
    /**
     * Set at a SPRINKLE sync, and only when the previous one was more than stepsSinceSprinkleLimit
     * steps earlier; it lets sprinkleQ pass on a narrow spread recorded then.
     */
    var sprinkleStdBelowLimit = false

    // Histogram
    var particleHistogram: GaussianKde? = null

    // Quality metrics
    var consistencyScore = 1f
    /**
     * Multiplies step length; a step sets it to stairSpeedFactor while the repository's activity
     * state is STAIRS and to 1 otherwise.
     */
    var stairSpeedFactor = 1f
    /**
     * Value of repository.getConfidence() when out-of-bounds status was entered; the comeback
     * logic waits until that value has grown by minDistanceOOB.
     */
    var outOfBoundsSince = 0f

    /**
     * Picks the OOB thresholds in updateTrustState; it turns on while the repository is locked and
     * off once it is calibrated.
     */
    var outOfBoundsMode = false

    //  Sprinkle params
    val swapSprinkleInterval: Int = params.swapSprinkleInterval
    /**
     * Number of steps after a floor swap during which periodic sprinkles may happen.
     */
    val swapSprinkleEndCount: Int = params.swapSprinkleEndCount
    /**
     * Starts above the end count so no post-swap sprinkle runs until a floor-swap sync sets it to
     * 0.
     */
    var swapSprinkleCounter: Int = swapSprinkleEndCount + 1
    /**
     * Particles added per post-swap sprinkle; with 1000 particles and a ratio of 0.1 this is 100.
     */
    val swapSprinkleCount: Int = (getMaxParticleCount() * params.swapSprinkleRatio).toInt()

    // ML model buffers
    val mlStepHistoryX: LimitedQueue<FloatArray> = LimitedQueue(params.mlStepHistorySize)
    /**
     * Per-step (dx, dy) offsets that the out-of-bounds comeback walks back from an exit zone; it
     * has its own history size.
     */
    val mlStepHistoryOob: LimitedQueue<FloatArray> = LimitedQueue(params.mlStepHistorySizeForOOBComeback)

    // Set indices
    val csIndices = mutableListOf<Int>()
    /**
     * Step counts marking events whose neighbouring steps computeConsistencyScore treats as
     * inconsistent; floor-swap syncs append to fsIndices.
     */
    val rmIndices = mutableListOf<Int>()
    val fsIndices = mutableListOf<Int>()

    // Enums
    val startMethod: StartMethod = params.startMethod
    /**
     * Chosen once from params; applySyncEvent branches on it.
     */
    val syncMethod: SyncMethod = params.syncMethod

    // Speed correction
    val speedFactor: Float = params.speedFactor
    /**
     * Dead-reckoned (x, y) displacement since the last speed correction, built with shiftAngle and
     * the stair factor but without speedFactor.
     */
    val mlSpeedAccum = floatArrayOf(0f, 0f)
    /**
     * Parallel arrays: each speed correction appends a ratio and a weight, and the first slot
     * holds the configured factor with a weight that starts at 0.
     */
    var speedFactorHistory = floatArrayOf(speedFactor)
    var speedWeights = floatArrayOf(0f)
    /**
     * Upper clamp for the ratio of one correction; it also multiplies syncCount into the weight of
     * each new entry.
     */
    val speedCorrectionLimit: Float = 1.5f

    // Thresholds
    val sprinkleSyncThresholdSquared: Float = params.sprinkleSyncThreshold * params.sprinkleSyncThreshold

    // Particle state
    var weights = FloatArray(getMaxParticleCount()) { 1f / getMaxParticleCount() }
    /**
     * Every particle starts at the start point with heading shiftAngle and speed scale 1, and each
     * weight starts at 1 divided by the maximum count.
     */
    var particles = MutableList(getMaxParticleCount()) { FloatQuad(startX, startY, shiftAngle, 1f) }

    // Auxiliary arrays
    val speedHistory = LimitedQueue<Float>(3000)
    /**
     * Per-step distance and direction queues, 3000 entries each, handed to the repository after
     * every step and floor swap.
     */
    val directionHistory = LimitedQueue<Float>(3000)

    // Limits from config
    fun getMaxParticleCount(): Int = filterParams.maxNumParticles
    /**
     * Step count within which a recent sprinkle may stand in for a narrow spread in
     * updateTrustState.
     */
    fun getSprinkleStepLimit(): Int = trustedPositionParams.stepsSinceSprinkleLimit
    /**
     * Consecutive passing trust checks needed before the filter is marked calibrated outside OOB
     * mode.
     */
    fun getTrustedCountLimit(): Int = trustedPositionParams.trustedLimit

    //  transition helper

    fun sampleParticleLimited(
        px: Float, py: Float,
        posStd: Float, heading: Float,
        dirStd: Float, biasStd: Float,
        sbStd: Float, sbMean: Float,
        mFactor: Float,
        bLimit: Pair<Float, Float>,
        sbLimit: Pair<Float, Float>
    ): FloatQuad {
        // Position is redrawn until isPathClear accepts the straight line from the origin, so a
        // particle is not placed across a wall; after 20 failed redraws it falls back to the exact
        // origin.
        var rx = Quaternions.gaussian(px, posStd, null)
        var ry = Quaternions.gaussian(py, posStd, null)
        if (posStd > 0f) {
            var attempt = 0
            while (!isPathClear(px.toDouble(), py.toDouble(), rx.toDouble(), ry.toDouble())) {
                // No clear path found: keep the original position
                if (attempt >= 20) {
                    rx = px
                    ry = py
                    break
                }
                rx = Quaternions.gaussian(px, posStd, null)
                ry = Quaternions.gaussian(py, posStd, null)
                attempt++
            }
        }
        // Heading is a Gaussian draw around the given heading.
        val th = Quaternions.gaussian(heading, dirStd, null)
        // Speed scale: 1 when biasStd is 0. Otherwise, with the second mode enabled, a uniform
        // draw at or above mFactor picks the second distribution, clamped to sbLimit. For example,
        // mFactor 0.8 gives about 20% second-mode particles. All others are drawn around 1 and
        // clamped to bLimit.
        val sp = if (biasStd != 0f) {
            if (sbStd > 0f && sbMean != 0f && mFactor > 0f && random.nextFloat() >= mFactor)
                min(max(Quaternions.gaussian(sbMean, sbStd, null), sbLimit.first), sbLimit.second)
            else
                min(max(Quaternions.gaussian(1.0f, biasStd, null), bLimit.first), bLimit.second)
        } else 1f
        return FloatQuad(rx, ry, th, sp)
    }

    //  consistency score

    fun computeConsistencyScore(): Float {
        // Returns 1 without scanning when there are at most one step; otherwise it marks step
        // indices around recorded events and scores the fraction left unmarked.
        val invalidIndices = mutableSetOf<Int>()
        val totalSteps = stepCount
        if (totalSteps <= 1) {
            return 1f
        }

        // Each event position marks lo..position+after. If the next event is at most gap steps
        // later, the window runs to that event instead, so close events merge into one span. Since
        // a set is used, overlaps count once.
        fun buildIntervals(positions: List<Int>, gap: Int, before: Int, after: Int) {
            if (positions.size >= 2) {
                for (i in 0 until positions.size - 1) {
                    val lo = maxOf(0, positions[i] - before)
                    if (positions[i + 1] - positions[i] <= gap) {
                        invalidIndices.addAll((lo..positions[i + 1]).toList())
                    } else {
                        val hi = min(totalSteps, positions[i] + after)
                        invalidIndices.addAll((lo..hi).toList())
                    }
                }
                // The last event always gets its own before/after window, clamped to 0 and
                // totalSteps.
                val lo = maxOf(0, positions.last() - before)
                val hi = min(totalSteps, positions.last() + after)
                invalidIndices.addAll((lo..hi).toList())
            } else if (positions.size == 1) {
                val lo = maxOf(0, positions[0] - before)
                val hi = min(totalSteps, positions[0] + after)
                invalidIndices.addAll((lo..hi).toList())
            }
        }

        // Example: fs events at steps 10 and 14, gap 5, before 2, after 3, 40 steps. 14−10≤5 marks
        // 8..14, the last event marks 12..17, and the union holds 10 indices, so the score is
        // 1−10/40=0.75.
        buildIntervals(rmIndices, scoringParams.maxGapRm, scoringParams.beforeLimitRm, scoringParams.afterLimitRm)
        buildIntervals(csIndices, scoringParams.maxGapCs, scoringParams.beforeLimitCs, scoringParams.afterLimitCs)
        buildIntervals(fsIndices, scoringParams.maxGapFs, scoringParams.beforeLimitFs, scoringParams.afterLimitFs)

        // Clamped to [0, 1] and cached in consistencyScore for updateTrustState.
        consistencyScore = max(min(1f, 1f - invalidIndices.size.toFloat() / totalSteps), 0f)
        return consistencyScore
    }

    //  init

    fun initUniformParticles() {
        // Rejection-samples each particle uniformly over the map's width and height until
        // isValidPoint accepts it, so the map must contain valid points for this to finish.
        particles = MutableList(filterParams.maxNumParticles) {
            var rx: Float
            var ry: Float
            do {
                // Heading is uniform over a full turn, and the speed scale is drawn around 1
                // unless biasStd is 0.
                rx = random.nextFloat() * mapData.currentMapInformation.width
                ry = random.nextFloat() * mapData.currentMapInformation.height
            } while (!mapData.isValidPoint(rx, ry))
            FloatQuad(
                rx, ry,
                Random.nextFloat() * 2f * PI.toFloat(),
                if (filterParams.biasStd != 0f) Quaternions.gaussian(1.0f, filterParams.biasStd, null) else 1.0f
            )
        }
        // All weights are reset to equal shares.
        val p = 1f / filterParams.maxNumParticles
        weights = FloatArray(filterParams.maxNumParticles) { p }
    }

    //  rescue / recovery

    fun rescueEstimate(): CoordinateF {
        // The estimate defaults to a copy of the repository coordinate; the heatmap candidate
        // replaces it only when rescueOnNL is set.
        repository.setStepDetected(true)
        var estimate: CoordinateF = repository.getCoordinate().copy()
        // Bearing candidates for new particles: the repository value, the histogram peak's
        // heading, and shiftAngle, the last being the fallback when either is null.
        val stairBearing: Float = repository.getAltitude() ?: shiftAngle
        val kdePeakBear: Float = particleHistogram?.peakBin()?.third ?: shiftAngle
        var estimateSet = false

        // Only when the sensor model yields output: its heatmap argmax is mapped to map
        // coordinates, with origin (cx, cy) at the patch centre minus half the heatmap extent, row
        // index maxIdx / size along x and column maxIdx % size along y, each scaled by resolution.
        sensorModel?.let { sensor ->
            sensor.computeOutput(false)?.let { output ->
                val heatmap = output.heatmap
                val res = output.resolution
                val cx = output.patchCenter[0] - heatmap.size / (2 * res)
                val cy = output.patchCenter[1] - heatmap.size / (2 * res)
                val flat = heatmap.map { it.toList() }.flatten().toFloatArray()
                var maxIdx = 0
                // Float.MIN_VALUE is the smallest positive float, so an all-zero heatmap leaves
                // index 0 as the argmax.
                var maxVal = Float.MIN_VALUE
                flat.forEachIndexed { i, v -> if (v > maxVal) { maxVal = v; maxIdx = i } }
                val candidate = CoordinateF(
                    cx + maxIdx / heatmap.size / res,
                    cy + maxIdx % heatmap.size / res
                )
                // A valid candidate splits the cloud in two. Half the particles go at heatmap
                // cells picked by sampleIndices with no position noise, and half go around the
                // repository coordinate with rescuePositionStd.
                if (mapData.isValidPoint(candidate)) {
                    if (filterParams.rescueOnNL) estimate = candidate
                    val sampledIndices = flat.sampleIndices(filterParams.maxNumParticles / 2, random)
                    val kdeCohort = (0 until filterParams.maxNumParticles / 2).map { i ->
                        val r = random.nextFloat()
                        // Bearing mix: r up to rescueKDEAngRatio takes the KDE peak, the next
                        // rescueStartAngRatio takes shiftAngle, and the rest take the repository
                        // bearing. Ratios of 0.5 and 0.3 give roughly 50%, 30% and 20%.
                        val b = if (r <= filterParams.rescueKDEAngRatio) kdePeakBear
                        else if (r <= filterParams.rescueKDEAngRatio + filterParams.rescueStartAngRatio) shiftAngle
                        else stairBearing
                        sampleParticle(
                            sampledIndices[i] / heatmap.size / res + cx, sampledIndices[i] % heatmap.size / res + cy,
                            0.0f, b,
                            filterParams.rescueDirectionStd, filterParams.biasStd,
                            filterParams.secondBiasStd, filterParams.secondBiasMean, filterParams.mixingFactor,
                            filterParams.biasLimit, filterParams.secondBiasLimit
                        )
                    }
                    val lastKnownCohort = (0 until filterParams.maxNumParticles / 2).map {
                        val r = random.nextFloat()
                        val b = if (r <= filterParams.rescueKDEAngRatio) kdePeakBear
                        else if (r <= filterParams.rescueKDEAngRatio + filterParams.rescueStartAngRatio) shiftAngle
                        else stairBearing
                        sampleParticle(
                            repository.getCoordinate().x, repository.getCoordinate().y,
                            filterParams.rescuePositionStd, b,
                            filterParams.rescueDirectionStd, filterParams.biasStd,
                            filterParams.secondBiasStd, filterParams.secondBiasMean, filterParams.mixingFactor,
                            filterParams.biasLimit, filterParams.secondBiasLimit
                        )
                    }
                    // Weights are reset to equal shares of the configured maximum.
                    particles = (kdeCohort + lastKnownCohort).toMutableList()
                    val w = 1f / filterParams.maxNumParticles
                    weights = FloatArray(filterParams.maxNumParticles) { w }
                    estimateSet = true
                }
            }
        }
        // Without a usable heatmap, the whole cloud is redrawn around the repository coordinate
        // using the same bearing mix.
        if (!estimateSet) {
            val rescueParticles = (0 until filterParams.maxNumParticles).map {
                val r = random.nextFloat()
                val b = if (r <= filterParams.rescueKDEAngRatio) kdePeakBear
                else if (r <= filterParams.rescueKDEAngRatio + filterParams.rescueStartAngRatio) shiftAngle
                else stairBearing
                sampleParticle(
                    repository.getCoordinate().x, repository.getCoordinate().y,
                    filterParams.rescuePositionStd, b,
                    filterParams.rescueDirectionStd, filterParams.biasStd,
                    filterParams.secondBiasStd, filterParams.secondBiasMean, filterParams.mixingFactor,
                    filterParams.biasLimit, filterParams.secondBiasLimit
                )
            }
            particles = rescueParticles.toMutableList()
            val w = 1f / filterParams.maxNumParticles
            weights = FloatArray(filterParams.maxNumParticles) { w }
        }
        // The listener hears RESCUE_MODE whichever branch rebuilt the particles.
        positionListener?.invoke(FilterCallbackType.RESCUE_MODE)
        return estimate
    }

    /**
     * Unlike sampleParticleLimited, this checks only that the end point is valid, allows up to 100
     * redraws, and keeps the last draw even if none of them was valid.
     */
    fun sampleParticle(
        px: Float, py: Float, posStd: Float,
        heading: Float, dirStd: Float,
        biasStd: Float, sbStd: Float, sbMean: Float, mFactor: Float,
        bLimit: Pair<Float, Float>, sbLimit: Pair<Float, Float>
    ): FloatQuad {
        // The heading and speed scale below are drawn the same way as in sampleParticleLimited.
        var rx = Quaternions.gaussian(px, posStd, null)
        var ry = Quaternions.gaussian(py, posStd, null)
        var attempts = 0
        while (!mapData.isValidPoint(rx, ry) && posStd > 0f && attempts < 100) {
            rx = Quaternions.gaussian(px, posStd, null)
            ry = Quaternions.gaussian(py, posStd, null)
            attempts++
        }
        val th = Quaternions.gaussian(heading, dirStd, null)
        val sp = if (biasStd != 0f) {
            if (sbStd > 0f && sbMean != 0f && mFactor > 0f && random.nextFloat() >= mFactor)
                min(max(Quaternions.gaussian(sbMean, sbStd, null), sbLimit.first), sbLimit.second)
            else
                min(max(Quaternions.gaussian(1.0f, biasStd, null), bLimit.first), bLimit.second)
        } else 1f
        return FloatQuad(rx, ry, th, sp)
    }

    //  out-of-bounds

    fun updateOutOfBoundsState() {
        // Uncertain while the estimate is too spread out or not calibrated
        if (repository.getStepLength() > filterParams.uncertainThreshold
            && repository.getPositionStatus() != Position.Status.OUT_OF_BOUNDS
        ) updateStatus(Position.Status.UNCERTAIN)
        else if (!repository.isCalibrated()
            && repository.getPositionStatus() != Position.Status.OUT_OF_BOUNDS
        ) updateStatus(Position.Status.UNCERTAIN)

        // The out-of-bounds logic runs only when allowed and when the current map has at least one
        // ENTER_EXIT zone. The repository's step length read above holds the particle spread
        // stored at the end of onSyncEvent.
        if (filterParams.allowOutOfBounds
            && (mapData.currentZones ?: emptyList()).filterZonesByType(Zone.Type.ENTER_EXIT).isNotEmpty()
        ) {
            // Already out of bounds: a comeback is considered only while the repository reports
            // paused.
            if (repository.getPositionStatus() == Position.Status.OUT_OF_BOUNDS) {
                if (repository.isPaused()) {
                    // The comeback waits until the confidence value has grown by minDistanceOOB
                    // since entering out-of-bounds.
                    if (repository.getConfidence() - outOfBoundsSince >= filterParams.minDistanceOOB) {
                        // Reseeding also needs the stored flag set, no exit zone holding about a
                        // third of the particles, and the estimate outside every exit zone.
                        lastOutOfBoundsState?.let { state ->
                            if (state.second && !isMostlyInExitZone(0.33f) && !isInExitZone(repository.getCoordinate())) {
                                state.first?.let { prior ->
                                    val priorPose = prior.first
                                    val zones = (mapData.currentZones ?: emptyList()).filterZonesByType(Zone.Type.ENTER_EXIT)
                                    // Uses the exit zone whose point is nearest to the stored
                                    // prior pose.
                                    val nearest = zones
                                        .map { it to priorPose.distanceTo(it.point) }
                                        .minByOrNull { it.second }?.first
                                    // Picks how many recent steps, added to the zone point, land
                                    // nearest the prior pose. For example, steps (1,0)×3 from zone
                                    // (0,0) against prior (2,0) give distance 1 for i=1 and 0 for
                                    // i=2, so 2 steps are used. An empty history keeps bestIdx at
                                    // 1.
                                    nearest?.let { zone ->
                                        val xSteps = mlStepHistoryOob.toList().map { it[0] }
                                        val ySteps = mlStepHistoryOob.toList().map { it[1] }
                                        var bestDist = Float.MAX_VALUE
                                        var bestIdx = 1
                                        for (i in 1..xSteps.size) {
                                            val est = CoordinateF(
                                                zone.point.x + xSteps.takeLast(i).sum(),
                                                zone.point.y + ySteps.takeLast(i).sum()
                                            )
                                            val dist = priorPose.distanceTo(est)
                                            if (dist < bestDist) { bestDist = dist; bestIdx = i }
                                        }
                                        val exitXSteps = xSteps.takeLast(bestIdx)
                                        val exitYSteps = ySteps.takeLast(bestIdx)
                                        // The sensor model is updated with one point per chosen
                                        // step, built by CumulativeOffset from the zone point and
                                        // those offsets.
                                        sensorModel?.apply {
                                            updateParticles(CumulativeOffset(zone.point, exitXSteps, exitYSteps).let { fn ->
                                                (exitXSteps.indices).map { i -> fn(i) }
                                            })
                                        }
                                        // Argmax of the refreshed heatmap, using the same mapping
                                        // as in rescueEstimate; null when the point is off the
                                        // map.
                                        val exitPoint = sensorModel?.computeOutput(true)?.let { output ->
                                            val heatmap = output.heatmap
                                            val res = output.resolution
                                            val cx = output.patchCenter[0] - heatmap.size / (2 * res)
                                            val cy = output.patchCenter[1] - heatmap.size / (2 * res)
                                            val flat = heatmap.map { it.toList() }.flatten().toFloatArray()
                                            var maxIdx = 0; var maxVal = Float.MIN_VALUE
                                            flat.forEachIndexed { i, v -> if (v > maxVal) { maxVal = v; maxIdx = i } }
                                            val p = CoordinateF(cx + maxIdx / heatmap.size / res, cy + maxIdx % heatmap.size / res)
                                            if (mapData.isValidPoint(p)) p else null
                                        }
                                        val kdePeakBear = particleHistogram?.peakBin()?.third ?: shiftAngle
                                        val stairBearing = repository.getAltitude() ?: shiftAngle
                                        val num = filterParams.maxNumParticles / 2
                                        // Half the new particles go around the exit point, or the
                                        // prior pose if there is none, and half go around the
                                        // prior pose, both with half the rescue position spread.
                                        particles = (
                                            (0 until num).map {
                                                val r = random.nextFloat()
                                                val b = if (r <= filterParams.rescueKDEAngRatio) kdePeakBear
                                                        else if (r <= filterParams.rescueKDEAngRatio + filterParams.rescueStartAngRatio) shiftAngle
                                                        else stairBearing
                                                sampleParticle(
                                                    exitPoint?.x ?: priorPose.x, exitPoint?.y ?: priorPose.y,
                                                    filterParams.rescuePositionStd / 2f, b,
                                                    filterParams.rescueDirectionStd, filterParams.biasStd,
                                                    filterParams.secondBiasStd, filterParams.secondBiasMean, filterParams.mixingFactor,
                                                    filterParams.biasLimit, filterParams.secondBiasLimit
                                                )
                                            } + (0 until filterParams.maxNumParticles / 2).map {
                                                val r = random.nextFloat()
                                                val b = if (r <= filterParams.rescueKDEAngRatio) kdePeakBear
                                                        else if (r <= filterParams.rescueKDEAngRatio + filterParams.rescueStartAngRatio) shiftAngle
                                                        else stairBearing
                                                sampleParticle(
                                                    priorPose.x, priorPose.y,
                                                    filterParams.rescuePositionStd / 2f, b,
                                                    filterParams.rescueDirectionStd, filterParams.biasStd,
                                                    filterParams.secondBiasStd, filterParams.secondBiasMean, filterParams.mixingFactor,
                                                    filterParams.biasLimit, filterParams.secondBiasLimit
                                                )
                                            }
                                        ).toMutableList()
                                        val p = 1f / filterParams.maxNumParticles
                                        weights = FloatArray(filterParams.maxNumParticles) { p }
                                        // Position and cached pose jump to the prior pose, keeping
                                        // the previous heading.
                                        repository.setPosition(priorPose)
                                        lastPose = Triple(priorPose.x, priorPose.y, lastPose?.third ?: shiftAngle)
                                    }
                                    // Status becomes UNCERTAIN whenever a prior pose exists, even
                                    // if no exit zone was found.
                                    updateStatus(Position.Status.UNCERTAIN)
                                }
                            }
                        }
                    }
                    // While out of bounds and paused, the moving flag is cleared whether or not a
                    // comeback happened.
                    repository.setMoving(false)
                }
            } else {
                // Enters out-of-bounds when the last WiFi observation is older than
                // wiFiStatusTimeLimit seconds. For example, events at 100000 and 60000 ms give 40
                // s, which exceeds a limit of 30.
                lastWifiObservation?.let { obs ->
                    if ((lastTimestamp - obs.systemTimestamp) / 1000f > filterParams.wiFiStatusTimeLimit) {
                        updateStatus(Position.Status.OUT_OF_BOUNDS)
                        outOfBoundsSince = repository.getConfidence()
                    }
                }
                // A scan younger than the limit, with the third flag clear and an exit zone
                // present, also enters out-of-bounds.
                lastOutOfBoundsState?.let { state ->
                    val elapsed = (lastTimestamp - (lastWifiScan?.systemTimestamp ?: Long.MIN_VALUE)) / 1000f
                    if (elapsed < filterParams.wiFiStatusTimeLimit && !state.third &&
                        (mapData.currentZones ?: emptyList()).filterZonesByType(Zone.Type.ENTER_EXIT).isNotEmpty()
                    ) {
                        updateStatus(Position.Status.OUT_OF_BOUNDS)
                        outOfBoundsSince = repository.getConfidence()
                    }
                }
                // The third trigger needs the estimate inside an exit zone, at least
                // exitZoneRatioForOOB of particles inside one, and a calibrated filter.
                if (isInExitZone(repository.getCoordinate())
                    && isMostlyInExitZone(filterParams.exitZoneRatioForOOB)
                    && repository.isCalibrated()
                ) {
                    updateStatus(Position.Status.OUT_OF_BOUNDS)
                    outOfBoundsSince = repository.getConfidence()
                }
            }
        }
        // Runs after the UNCERTAIN checks above, so a calibrated filter with a narrow spread ends
        // CONFIDENT unless it is out of bounds.
        if (repository.isCalibrated() && repository.getStepLength() < filterParams.uncertainThreshold
            && repository.getPositionStatus() != Position.Status.OUT_OF_BOUNDS
        ) updateStatus(Position.Status.CONFIDENT)
    }

    //  trusted state

    fun updateTrustState(quantile: Float) {
        // A locked repository forces OOB thresholds; calibration switches back, and otherwise the
        // mode is unchanged.
        if (repository.isLocked()) outOfBoundsMode = true else if (repository.isCalibrated()) outOfBoundsMode = false

        // True when the last close cluster-swap sync is more recent than the last rescue and no
        // older than the last near sync.
        val rmClose = stepsSinceClusterSwapSync < stepsSinceRescue && stepsSinceClusterSwapSync <= stepsSinceNearSync
        // True when a rescue happened within the cooldown and the last near sync came at least 3
        // steps before it.
        val csInactive = stepsSinceRescue <= trustedPositionParams.rescueModeCoolDown && stepsSinceNearSync >= stepsSinceRescue + 3
        val stdLarge = repository.getStepLength() <= trustedPositionParams.stdLimitLarge
        val consistency = consistencyScore >= trustedPositionParams.consistencyScoreLimit
        // quantile is the raw weight sum, which propagateStep does not normalise. Example: sum 0.6
        // with 1000 particles gives 600, which passes against 1000 × 0.5 = 500.
        val particleQ = (quantile * particles.size) >= (filterParams.maxNumParticles * trustedPositionParams.particleTrendLimit)
        val stdQ = repository.getStepLength() <= trustedPositionParams.stdLimit
        // Passes on a narrow spread now, or on a narrow spread recorded at a sprinkle fewer than
        // the limit steps ago.
        val sprinkleQ = stdQ || (sprinkleStdBelowLimit && stepsSinceSprinkle < trustedPositionParams.stepsSinceSprinkleLimit)

        val clusterSwapQ = stepsSinceClusterSwap <= trustedPositionParams.clusterSwapCoolDown && stepsSinceNearSync >= stepsSinceClusterSwap + 3
        val particleQOOB = (quantile * particles.size) >= (filterParams.maxNumParticles * trustedPositionParams.particleTrendLimitOOB)
        val stdQOOB = repository.getStepLength() <= trustedPositionParams.stdLimitOOB
        val clusterSwapQOOB = stepsSinceClusterSwap <= trustedPositionParams.clusterSwapCoolDownOOB && stepsSinceNearSync >= stepsSinceClusterSwap + 3

        // Either branch counts consecutive passing updates and zeroes on any failure. Calibration
        // holds only while the counter reaches its limit, so a limit of 5 needs five passes in a
        // row.
        if (outOfBoundsMode) {
            if ((rmClose && stdLarge) || (!clusterSwapQOOB && !csInactive && particleQOOB && stdQOOB && consistency))
                trustedCounter++ else trustedCounter = 0
            repository.setCalibrated(trustedCounter >= trustedPositionParams.trustedLimitOOB)
        } else {
            if ((rmClose && stdLarge) || (!clusterSwapQ && !csInactive && particleQ && sprinkleQ && consistency))
                trustedCounter++ else trustedCounter = 0
            repository.setCalibrated(trustedCounter >= trustedPositionParams.trustedLimit)
        }
    }

    //  estimate

    fun getCurrentEstimate(updateCache: Boolean): CoordinateF {
        // Mean shift over the histogram starts from the cached pose; with no histogram it falls
        // back to the repository coordinate with heading 0.
        val (x, y, angle) = particleHistogram?.meanShift(lastPose)
            ?: Triple(repository.getCoordinate().x, repository.getCoordinate().y, 0f)
        if (updateCache) lastPose = Triple(x, y, angle)
        return CoordinateF(x, y)
    }

    //  GAUSS entry

    fun resetParticlesAtStart() {
        // Weights are left as they were; only the particle positions are redrawn.
        println("this.shiftAngle: $shiftAngle")
        VPSLog.l("ShiftAng", "ShiftAng $shiftAngle")
        // Each particle is drawn around the start point with startPositionStd and
        // startDirectionStd around shiftAngle.
        particles = MutableList(filterParams.maxNumParticles) {
            sampleParticle(
                startX, startY,
                filterParams.startPositionStd, shiftAngle, filterParams.startDirectionStd,
                filterParams.biasStd, filterParams.secondBiasStd, filterParams.secondBiasMean, filterParams.mixingFactor,
                filterParams.biasLimit, filterParams.secondBiasLimit
            )
        }
    }

    //  Math helpers

    fun isMostlyInExitZone(ratio: Float): Boolean {
        // Tests each ENTER_EXIT zone's first ring and returns true as soon as one zone holds at
        // least about ratio of the particles. An empty particle list counts as inside any zone.
        val zones = (mapData.currentZones ?: emptyList()).filterZonesByType(Zone.Type.ENTER_EXIT)
        for (zone in zones) {
            val verts = zone.coordinates[0].map { listOf(it[0].toFloat(), it[1].toFloat()) }
            var ratioSum = 0f
            var mostlyInside = true
            for (p in particles) {
                // Accumulates the fraction of particles outside and stops once it exceeds 1 −
                // ratio. With ratio 0.33 and 100 particles the zone fails at the 68th outside
                // particle.
                if (!isInsidePolygon(verts, p.first, p.second)) {
                    ratioSum += 1f / particles.size
                }
                if (ratioSum > 1f - ratio) {
                    mostlyInside = false
                    break
                }
            }
            if (mostlyInside) return true
        }
        return false
    }

    /**
     * True when the coordinate lies inside the first ring of any ENTER_EXIT zone.
     */
    fun isInExitZone(coord: CoordinateF): Boolean {
        val zones = (mapData.currentZones ?: emptyList()).filterZonesByType(Zone.Type.ENTER_EXIT)
        return zones.any { zone ->
            val verts = zone.coordinates[0].map { listOf(it[0].toFloat(), it[1].toFloat()) }
            isInsidePolygon(verts, coord.x, coord.y)
        }
    }

    //  applySyncEvent

    fun applySyncEvent(event: BaseEvent.Sync.PositionEvent) {
        // NO_SYNC returns before anything changes, including the histogram rebuild at the end.
        if (syncMethod == SyncMethod.NO_SYNC) return

        // A sync at exactly (0, 0) does not reset the proximity counters, though the branches
        // below still use it.
        if (event.sync_position.x != 0f || event.sync_position.y != 0f) {
            val sqDist = event.sync_position.distanceToSquared(repository.getCoordinate())
            if (sqDist <= scoringParams.clusterSwapThresholdSquared) stepsSinceClusterSwapSync = 0
            if (sqDist <= sprinkleSyncThresholdSquared) stepsSinceNearSync = 0
        }

        //  GAUSS sync
        if (syncMethod == SyncMethod.GAUSS) {
            // GAUSS redraws every particle around the sync position, heading on a coin flip
            // between the histogram peak heading and shiftAngle; weights are kept.
            particles = MutableList(particles.size) {
                val pose = particleHistogram?.peakBin()?.third ?: shiftAngle
                val heading = if (random.nextBoolean()) pose else shiftAngle
                sampleParticle(
                    event.sync_position.x, event.sync_position.y,
                    filterParams.syncPositionStd, heading, filterParams.syncDirectionStd,
                    filterParams.biasStd, filterParams.secondBiasStd, filterParams.secondBiasMean, filterParams.mixingFactor,
                    filterParams.biasLimit, filterParams.secondBiasLimit
                )
            }
            updatePosition(event.sync_position)
            lastPose = Triple(event.sync_position.x, event.sync_position.y, lastPose?.third ?: shiftAngle)
        }

        //  COMPASS_GAUSS sync
        if (syncMethod == SyncMethod.COMPASS_GAUSS) {
            // COMPASS_GAUSS gives each new particle the heading of an old particle picked by
            // weight, plus shiftAngle. The cached heading comes from the old particle nearest the
            // sync; adding 0.1 keeps the inverse distance finite at distance 0.
            val compassAngle = particles.map { it.third }.toFloatArray()
            val dists = FloatArray(particles.size) { i ->
                val dx = event.sync_position.x - particles[i].first
                val dy = event.sync_position.y - particles[i].second
                1f / (0.1f + sqrt(dx * dx + dy * dy))
            }
            val bestIdx = dists.indices.maxBy { dists[it] }
            particles = MutableList(particles.size) {
                val wi = sampleIndex(weights)
                sampleParticle(
                    event.sync_position.x, event.sync_position.y,
                    filterParams.syncPositionStd,
                    shiftAngle + compassAngle[wi], filterParams.syncDirectionStd,
                    filterParams.biasStd, filterParams.secondBiasStd, filterParams.secondBiasMean, filterParams.mixingFactor,
                    filterParams.biasLimit, filterParams.secondBiasLimit
                )
            }
            updatePosition(event.sync_position)
            lastPose = Triple(event.sync_position.x, event.sync_position.y, compassAngle[bestIdx] + shiftAngle)
        }

        //  SPRINKLE sync
        if (syncMethod == SyncMethod.SPRINKLE) {
            // SPRINKLE adds as many sync-centred particles as exist, then removes random ones down
            // to the maximum. With 1000 particles and a maximum of 1000, about half of the
            // survivors are new.
            repeat(particles.size) {
                val pose = particleHistogram?.peakBin()?.third ?: shiftAngle
                val heading = if (random.nextBoolean()) pose else shiftAngle
                particles.add(
                    sampleParticle(
                        event.sync_position.x, event.sync_position.y,
                        filterParams.syncPositionStd, heading, filterParams.syncDirectionStd,
                        filterParams.biasStd, filterParams.secondBiasStd, filterParams.secondBiasMean, filterParams.mixingFactor,
                        filterParams.biasLimit, filterParams.secondBiasLimit
                    )
                )
            }
            while (particles.size > filterParams.maxNumParticles) {
                particles.removeAt(particles.indices.random())
            }
            // Weights become equal shares of the surviving particles.
            weights = FloatArray(particles.size) { 1f / particles.size }
            val dx = event.sync_position.x - repository.getCoordinate().x
            val dy = event.sync_position.y - repository.getCoordinate().y
            // The estimate jumps to the sync only when the sync lies within sprinkleSyncThreshold
            // of it.
            if (sqrt(dx * dx + dy * dy) < filterParams.sprinkleSyncThreshold) {
                updatePosition(event.sync_position)
                lastPose = Triple(event.sync_position.x, event.sync_position.y, lastPose?.third ?: shiftAngle)
            }
            if (stepsSinceSprinkle > trustedPositionParams.stepsSinceSprinkleLimit) {
                sprinkleStdBelowLimit = repository.getStepLength() <= trustedPositionParams.stdLimit
                repository.getStepLength()
                trustedPositionParams.stdLimitLarge
            }
            // Reset after the check above, so that check sees the gap since the previous sprinkle.
            stepsSinceSprinkle = 0
        }

        // Update histogram from current particle set
        val counts = mutableMapOf<Triple<Int, Int, Int>, Int>()
        // Bins come from toInt, which truncates toward zero, so values between −binSize and
        // binSize share bin 0 in each axis.
        particles.forEach { p ->
            val bin = Triple(
                (p.first / filterParams.binSize.first).toInt(),
                (p.second / filterParams.binSize.second).toInt(),
                (p.third / filterParams.binSize.third).toInt()
            )
            counts[bin] = (counts[bin] ?: 0) + 1
        }
        particleHistogram = GaussianKde(counts, filterParams.binSize)
    }

    /**
     * Samples the map about every 0.1 units along the segment and accepts it when validity changes
     * at most once. Inside-to-outside passes, while crossing an invalid band and back fails;
     * segments shorter than 0.2 check only their ends.
     */
    fun isPathClear(x1: Double, y1: Double, x2: Double, y2: Double): Boolean {
        val steps = (hypot(x1 - x2, y1 - y2) / 0.1f).toInt()
        val pts = mutableListOf<Boolean>(mapData.isValidPoint(x1, y1))
        for (i in 1 until steps) {
            val t = i.toDouble() / steps
            pts.add(mapData.isValidPoint(x1 + (x2 - x1) * t, y1 + (y2 - y1) * t))
        }
        pts.add(mapData.isValidPoint(x2, y2))
        return pts.zipWithNext().count { (a, b) -> a != b } <= 1
    }

    //  KLD-resample / predict step

    open fun propagateStep(step: BaseEvent.StepEvent): Pair<List<FloatQuad>, FloatArray> {
        // KLD sampling: k counts distinct occupied bins, and each draw resamples a particle by
        // weight and moves it.
        val movedParticles = mutableListOf<FloatQuad>()
        var newWeights = floatArrayOf()
        val counts = mutableMapOf<Triple<Int, Int, Int>, Int>()
        var k = 0f
        var drawIdx = 0

        // Draws continue while below both the KLD bound and the maximum, or until the minimum is
        // reached.
        while ((drawIdx < kldBound(k) && drawIdx < filterParams.maxNumParticles) || drawIdx < filterParams.minNumParticles) {
            val idx = sampleIndex(weights)
            val moved = moveParticle(step, particles[idx])
            movedParticles.add(moved)
            // A moved particle keeps its source weight if it lands on a valid point and gets 0
            // otherwise. The new weights are not normalised, so their sum falls as particles leave
            // the map.
            val w = (if (mapData.isValidPoint(moved)) 1f else 0f) * weights[idx]
            newWeights += w

            val bin = Triple(
                (moved.first / filterParams.binSize.first).toInt(),
                (moved.second / filterParams.binSize.second).toInt(),
                (moved.third / filterParams.binSize.third).toInt()
            )
            if (counts.containsKey(bin)) {
                counts[bin] = counts[bin]!! + 1
            } else {
                k += 1f
                counts[bin] = 1
            }
            drawIdx++
        }

        // The histogram is rebuilt from the moved particles' bins, whether or not the step
        // sprinkle later replaces the set.
        particleHistogram = GaussianKde(counts, filterParams.binSize)
        return Pair(movedParticles, newWeights)
    }

    //  start and events

    /**
     * Seeds the filter at a start. A start at a map position is handled as a forced sync there;
     * a geographic start has no map position, so only the pose is forgotten.
     */
    fun setStart(start: BaseEvent.Start) {
        // A position start goes through the ForceEvent branch of onSyncEvent, which reseeds by
        // startMethod and resets all counters.
        when (start) {
            is BaseEvent.Start.PositionEvent -> onSyncEvent(
                BaseEvent.Sync.ForceEvent(start.nanoTimestamp, start.systemTimestamp, start.location, start.angle, true)
            )
            else -> {
                lastPose = null
                repository.start()
            }
        }
    }

    /** Runs one event through the filter; the position estimate after it, or null when the event carries nothing for the filter. */
    fun onEvent(event: BaseEvent): CoordinateF? = onSyncEvent(event)

    //  onSyncEvent

    fun onSyncEvent(event: BaseEvent): CoordinateF? {
        // Recorded first so the timeout checks in updateOutOfBoundsState measure from this event.
        lastTimestamp = event.systemTimestamp

        // Speed correction applies on a position sync more than 10 units from the last known
        // position. The ratio of apparent distance to dead-reckoned distance is clamped to [0.7,
        // 1.5]. A zero accumulated distance gives an infinite ratio and so 1.5.
        if (filterParams.useMLSyncSpeedFilter) {
            val target = event as? BaseEvent.Sync.PositionEvent
            if (target != null) {
                val apparentDist = sqrt(
                    (target.sync_position.x - lastKnownPosition.x).pow(2) +
                    (target.sync_position.y - lastKnownPosition.y).pow(2)
                )
                if (apparentDist > 10f) {
                    val realDist = sqrt(mlSpeedAccum[0].pow(2) + mlSpeedAccum[1].pow(2))
                    val factor = min(max(apparentDist / realDist, 0.7f), speedCorrectionLimit)
                    speedFactorHistory += factor
                    speedWeights += speedCorrectionLimit * syncCount
                    speedWeights[0] += syncCount.toFloat()
                    speedWeights[0] *= (1f - 1 / speedWeights.size)
                    // Weighted mean of all ratios. Example: history [1.0, 1.2], syncCount 20 gives
                    // weights [20, 30] and (20 + 36) / 50 = 1.12. The result is stored into params
                    // as speedFactor.
                    val combined = speedFactorHistory.indices.fold(0f) { acc, i -> acc + speedFactorHistory[i] * speedWeights[i] } / speedWeights.sum()
                    println("Setting speed factor: $combined")
                    params = filterParams.copy(speedFactor = combined)
                    lastKnownPosition = target.sync_position
                    mlSpeedAccum[0] = 0f; mlSpeedAccum[1] = 0f; syncCount = 0
                }
            }
        }

        // Every branch that returns skips the estimate tail, so only steps and unlisted events
        // reach it.
        when (event) {
            is BaseEvent.Sync.PositionEvent -> {
                applySyncEvent(event)
                return repository.getCoordinate()
            }

            is BaseEvent.Sync.AccessPointFloorSwapSyncEvent -> {
                // The status update must carry an access point; the first possible entry serves as
                // the segment anchor, or the access point itself when there is none.
                val apCoord = event.wifiStatusUpdate.accessPoint!!
                // Starts at −1/N so the first particle gets fraction 0 and the rest get 1/N, 2/N
                // and so on. particles.size inside the builder still refers to the old list.
                var section = -1.0f / particles.size
                var ap = CoordinateF(apCoord.coordinate.x, apCoord.coordinate.y)
                val closest = if (event.possibleEntries.isNotEmpty()) event.possibleEntries[0] else ap
                // Shift by the cumulative ML step displacement
                ap = CoordinateF(
                    closest.x + mlStepHistoryX.toList().map { it[0] }.sum(),
                    closest.y + mlStepHistoryX.toList().map { it[1] }.sum()
                )
                // Segment from the shifted point to the anchor; each particle is drawn around its
                // fraction along a segment built from the same two points.
                var segment: (Float) -> CoordinateF = SegmentLerpAlt(ap, closest)

                particles = MutableList(particles.size) {
                    val heading = if (random.nextBoolean()) angleOffset else shiftAngle
                    section += 1.0f / particles.size
                    val countingSegment = CountingSegment(ap, closest)
                    val sampled = sampleParticleLimited(
                        countingSegment.invoke(section).x, countingSegment.invoke(section).y,
                        filterParams.floorSwapPositionStd, heading, filterParams.floorSwapDirectionStd,
                        filterParams.biasStd, filterParams.secondBiasStd, filterParams.secondBiasMean, filterParams.mixingFactor,
                        filterParams.biasLimit, filterParams.secondBiasLimit
                    )
                    segment = countingSegment
                    sampled
                }

                val finalEstimate = if (event.possibleEntries.isNotEmpty()) {
                    val entry = event.possibleEntries[0]
                    val entryDistance = hypot(ap.x - entry.x, ap.y - entry.y)
                    // Log-distance path loss turns RSSI into a distance. For example, measured
                    // power −40, RSSI −60 and coefficient 2 give 10. Dividing by the entry
                    // distance, say 20, gives 0.5. A fraction above 1 falls back to the entry.
                    val frac = (10.0f.pow((filterParams.wiFiMeasuredPower - event.wifiStatusUpdate.rssi) / (filterParams.wiFiPathLossCoefficient * 10f))) / entryDistance
                    if (frac <= 1f) segment(frac) else entry
                } else {
                    ap
                }

                // FUSION and WIFI_STAIRS_FUSION use the first possible entry directly when there
                // is one.
                val resolvedFinal = when (repository.getFloorChangeInterpreter()) {
                    FloorChangeInterpreterType.FUSION ->
                        if (event.possibleEntries.isNotEmpty()) CoordinateF(event.possibleEntries[0].x, event.possibleEntries[0].y) else finalEstimate
                    FloorChangeInterpreterType.WIFI_STAIRS_FUSION ->
                        if (event.possibleEntries.isNotEmpty()) CoordinateF(event.possibleEntries[0].x, event.possibleEntries[0].y) else finalEstimate
                    else -> finalEstimate
                }

                updatePosition(resolvedFinal)
                repository.setOrigin(resolvedFinal)
                // A zero-length step is queued so the histories mark the swap.
                speedHistory.enqueue(0f)
                directionHistory.enqueue(0f)
                repository.setStepQueues(speedHistory, directionHistory)
                repository.setAvailable(true)
                lastPose = Triple(resolvedFinal.x, resolvedFinal.y, lastPose?.third ?: shiftAngle)
                // The sprinkle centre is the entry only for FUSION; other interpreters,
                // WIFI_STAIRS_FUSION included, use the shifted access point.
                swapX = when (repository.getFloorChangeInterpreter()) {
                    FloorChangeInterpreterType.FUSION -> if (event.possibleEntries.isNotEmpty()) event.possibleEntries[0] else ap
                    else -> ap
                }.x
                swapY = when (repository.getFloorChangeInterpreter()) {
                    FloorChangeInterpreterType.FUSION -> if (event.possibleEntries.isNotEmpty()) event.possibleEntries[0] else ap
                    else -> ap
                }.y
                // Restarts the periodic post-swap sprinkle and records this step for the
                // consistency score.
                swapSprinkleCounter = 0
                fsIndices += stepCount
                lastWifiScan = null
                lastOutOfBoundsState = null
                updateStatus(Position.Status.UNCERTAIN)
                return repository.getCoordinate()
            }

            is BaseEvent.StepEvent -> {
                stairSpeedFactor = if (repository.getActivityState() == Position.ActivityState.STAIRS) filterParams.stairSpeedFactor else 1f
                // Distance is speed × duration / 1000, the same scaling moveParticle uses.
                speedHistory.enqueue(event.speed * event.duration / 1000)
                directionHistory.enqueue(event.direction)
                repository.setStepQueues(speedHistory, directionHistory)
                if (filterParams.useMLSyncSpeedFilter) {
                    // Accumulated without speedFactor, so the correction measures the raw step
                    // model.
                    mlSpeedAccum[0] += event.speed * cos(event.direction + shiftAngle) * event.duration * stairSpeedFactor / 1000f
                    mlSpeedAccum[1] += event.speed * sin(event.direction + shiftAngle) * event.duration * stairSpeedFactor / 1000f
                    syncCount++
                }
                // Only the propagated copy is scaled by speedFactor and the stair factor.
                val scaledStep = event.copy(speed = event.speed * speedFactor * stairSpeedFactor)
                // Steps too short to move the particles are ignored
                if (scaledStep.speed * scaledStep.duration / 1000f < 0.1f) return repository.getCoordinate()
                val stepOffset = floatArrayOf(
                    event.speed * cos(event.direction + shiftAngle) * event.duration * stairSpeedFactor / 1000f,
                    event.speed * sin(event.direction + shiftAngle) * event.duration * stairSpeedFactor / 1000f
                )
                mlStepHistoryX.enqueue(stepOffset)
                mlStepHistoryOob.enqueue(stepOffset)
                stepCount++
                stepsSinceRescue++
                stepsSinceClusterSwapSync++
                stepsSinceNearSync++
                stepsSinceClusterSwap++
                stepsSinceSprinkle++
                if (scoringParams.scoringInterval > 0 && stepCount % scoringParams.scoringInterval == 0) {
                    // Fires every scoringInterval counted steps; an interval of 0 or less disables
                    // it.
                    consistencyScoreListener?.invoke(FilterCallbackType.CONSISTENCY_SCORE)
                }
                val propagated = propagateStep(scaledStep)
                particles = propagated.first.toMutableList()
                // The counter advances only while below the end count. With interval 5 and end 20,
                // sprinkles happen on the 5th, 10th, 15th and 20th steps after a swap.
                if (swapSprinkleCounter < swapSprinkleEndCount && ++swapSprinkleCounter % swapSprinkleInterval == 0) {
                    repeat(swapSprinkleCount) {
                        val heading = if (random.nextBoolean()) angleOffset else shiftAngle
                        particles.add(
                            sampleParticleLimited(
                                swapX, swapY,
                                filterParams.floorSwapSprinklePositionStd, heading, filterParams.floorSwapSprinkleDirectionStd,
                                filterParams.biasStd, filterParams.secondBiasStd, filterParams.secondBiasMean, filterParams.mixingFactor,
                                filterParams.biasLimit, filterParams.secondBiasLimit
                            )
                        )
                    }
                    // Random removal back to the maximum, then equal weights and a fresh
                    // histogram, as in the SPRINKLE sync.
                    while (particles.size > filterParams.maxNumParticles) {
                        particles.removeAt(particles.indices.random())
                    }
                    weights = FloatArray(particles.size) { 1f / particles.size }
                    val counts = mutableMapOf<Triple<Int, Int, Int>, Int>()
                    particles.forEach { p ->
                        val bin = Triple(
                            (p.first / filterParams.binSize.first).toInt(),
                            (p.second / filterParams.binSize.second).toInt(),
                            (p.third / filterParams.binSize.third).toInt()
                        )
                        counts[bin] = (counts[bin] ?: 0) + 1
                    }
                    particleHistogram = GaussianKde(counts, filterParams.binSize)
                } else {
                    // Without a sprinkle, the unnormalised propagated weights are kept.
                    weights = propagated.second
                }
            }

            is BaseEvent.Sync.ForceEvent -> {
                // shiftAngle changes only if a device heading is available. Example: 90° and a
                // heading of 0.5 rad give about 1.071.
                val wrappedAngle = event.angle.degreesToRadians().wrapToRange(-PI.toFloat(), PI.toFloat())
                repository.getDeviceHeading()?.let { raw ->
                    shiftAngle = wrappedAngle - raw.wrapToRange(-PI.toFloat(), PI.toFloat())
                }
                updatePosition(event.position)
                startX = event.position.x
                startY = event.position.y
                if (filterParams.useMLSyncSpeedFilter) lastKnownPosition = event.position
                // STANDARD stacks every particle on the start point; start methods not listed
                // leave the particles as they are. Weights are not reset here.
                when (startMethod) {
                    StartMethod.STANDARD -> particles = MutableList(filterParams.maxNumParticles) {
                        FloatQuad(startX, startY, shiftAngle, 1f)
                    }
                    StartMethod.GAUSS -> resetParticlesAtStart()
                    StartMethod.GLOBAL -> initUniformParticles()
                    else -> {}
                }
                // Counters reset and the filter starts calibrated, with trustedCounter at its
                // limit and stepsSinceSprinkle at its limit.
                lastPose = null
                angleOffset = 0f
                stepCount = 0
                consistencyScore = 1f
                stepsSinceRescue = 0
                stepsSinceClusterSwapSync = 0
                stepsSinceNearSync = 0
                stepsSinceClusterSwap = 0
                trustedCounter = trustedPositionParams.trustedLimit
                sprinkleStdBelowLimit = false
                stepsSinceSprinkle = trustedPositionParams.stepsSinceSprinkleLimit
                outOfBoundsMode = false
                repository.setCalibrated(true)
                repository.start()
                return repository.getCoordinate()
            }

            is BaseEvent.Start -> {
                return repository.getCoordinate()
            }

            is BaseEvent.WiFiObservation -> {
                return repository.getCoordinate()
            }

            is BaseEvent.WiFiScan -> {
                // The subclass hook runs before the scan is stored, and the moving flag is set.
                onWifiScan(event)
                repository.setWiFiScan(event)
                lastWifiScan = event
                repository.setMoving(true)
                return repository.getCoordinate()
            }

            is BaseEvent.WifiStatusUpdate -> {
                // Stored as an observation so its timestamp drives the out-of-bounds timeout.
                val obs = BaseEvent.WiFiObservation(
                    event.nanoTimestamp, event.systemTimestamp,
                    event.bssid, event.rssi, event.frequency, event.rtl_id, event.accessPoint
                )
                lastWifiObservation = obs
                repository.setWiFiObservation(obs)
                val ap = obs.accessPoint
                // For an access point on the current floor, the swap location whose point is
                // nearest to it is handed to the repository. Locations without a point are
                // skipped, and with none left nothing is set.
                if (ap != null && ap.floorLevelId == mapData.currentFloorLevelId) {
                    var swap: SwapLocation? = null
                    var bestDist = Float.MAX_VALUE
                    mapData.currentFloorSwapLocations.forEach { loc ->
                        val pt = loc.point ?: return@forEach
                        val coord = ap.coordinate.toCoordinateF()
                        val dist = coord.distanceTo(pt.coordinate.toCoordinate())
                        if (dist < bestDist) { bestDist = dist; swap = loc }
                    }
                    swap?.let { repository.setSwapLocation(it) }
                }
                return repository.getCoordinate()
            }

            is BaseEvent.AngleCorrectionEvent -> return null
            is BaseEvent.FloorChangeEvent     -> return null
            is BaseEvent.LngLatEvent          -> return null
            is BaseEvent.Sync.LngLatEvent     -> return null
            is BaseEvent.StairEvent           -> return null
            is BaseEvent.Sync.GNSSSyncEvent   -> return null
            is BaseEvent.Sync.ManualSyncEvent -> return null
            is BaseEvent.CompassHeadingEvent  -> return null
            is BaseEvent.GyroCalibrationEvent -> return null
            is BaseEvent.ModePredictionEvent  -> {
                // The activity state picks the stair speed factor on the next step.
                repository.setActivityState(event.predictedMode)
                return null
            }
            is BaseEvent.StairPredictionEvent -> return null
            is BaseEvent.MagnetometerCalibrationEvent -> return null
            is BaseEvent.GnssMeasurementEvent -> return null
            is BaseEvent.setConstellationsEvent -> return null
            else -> {}
        }

        // A zero sum means every particle landed off the map; rescue rebuilds the cloud, drops
        // calibration and restarts the trust counter.
        val sum = weights.sum()
        // All particles left the map: recover around the last estimate
        if (sum == 0f) {
            repository.setPosition(rescueEstimate())
            lastPose = Triple(repository.getCoordinate().x, repository.getCoordinate().y, lastPose?.third ?: shiftAngle)
            repository.setCalibrated(false)
            stepsSinceRescue = 0
            trustedCounter = 0
            return repository.getCoordinate()
        }
        // Mean shift updates both the repository position and the cached pose.
        val estimate = getCurrentEstimate(true)
        repository.setPosition(estimate)
        val previous = previousPosition
        val current = repository.getCoordinate()
        // The first estimate has no previous position and so counts as no jump.
        val jumpSquared = if (previous != null) {
            val dx = previous.x - current.x
            val dy = previous.y - current.y
            dy * dy + dx * dx
        } else {
            0f
        }
        // A jump beyond the cluster-swap threshold resets that counter and notifies the listener.
        if (jumpSquared > scoringParams.clusterSwapThresholdSquared) {
            stepsSinceClusterSwap = 0
            clusterSwapListener?.invoke(FilterCallbackType.CLUSTER_SWAP)
        }
        previousPosition = repository.getCoordinate()

        // Spread of the particles around the estimate at the configured quantile
        val origin = repository.getCoordinate()
        // Walks the sorted distances until index / size reaches the quantile. With 100 particles
        // and 0.68 it stops at the 69th smallest. The value is clamped to [2, maxAllowedStd], and
        // an empty set leaves 0.
        val stdQuantile = filterParams.stdQuantile
        val distances = particles.map {
            sqrt((it.first - origin.x).pow(2) + (it.second - origin.y).pow(2))
        }.toMutableList()
        distances.sort()
        var std = 0f
        for (i in distances.indices) {
            std = max(min(distances[i], filterParams.maxAllowedStd), 2f)
            if (i.toFloat() / distances.size >= stdQuantile) break
        }
        // Other methods read this slot as the spread of the particles.
        repository.setStepLength(std)
        // Out-of-bounds status is updated before trust, using the spread just stored; trust
        // receives the raw weight sum.
        updateOutOfBoundsState()
        updateTrustState(sum)

        // Let the angle offset follow the estimated heading by a limited amount per step
        if (event is BaseEvent.StepEvent) {
            // The angle offset moves a fixed gain per step toward the cached heading and stays put
            // while the gap is below the gain. Example: heading 1.0, offset 0 and gain 0.01 move
            // it to 0.01.
            val third = lastPose?.third
            // Per-step gain derived from angleOffsetGainDegPerMin.
            val gain = filterParams.angleOffsetGainDegPerMin / 199.99998f * 0.017452778f
            var offset = angleOffset
            if (third != null) {
                val diff = ((third - offset + PI) % (2 * PI) - PI).toFloat()
                if (abs(diff) >= gain) {
                    offset += sign(diff) * gain
                }
            }
            angleOffset = offset
        }
        return repository.getCoordinate()
    }

    // Hook for WiFi scans; does nothing here.
    open fun onWifiScan(event: BaseEvent.WiFiScan) {
    }

    fun moveParticle(step: BaseEvent.StepEvent, particle: FloatQuad): FloatQuad {
        // The heading noise persists in the particle, and h is added to the step's direction
        // rather than replacing it.
        var (x, y, h, s) = particle
        h += Quaternions.gaussian(0.0f, filterParams.stepDirectionStd, random)
        // The speed scale plus noise multiplies the step. Speed 1.4, scale 1.0 and duration 500
        // give 0.7. The stored scale is returned unchanged.
        val length = Quaternions.gaussian(0.0f, filterParams.stepLengthStd, random) + s
        val dist = step.speed * length * step.duration / 1_000f
        x += cos(step.direction + h) * dist
        y += sin(step.direction + h) * dist
        return FloatQuad(x, y, h, s)
    }

    /**
     * Bound on draws for k occupied bins; k ≤ 1 gives no bound. Example: k = 11, epsilon 0.05 and
     * z 2.33 give 100 × 1.3251³ ≈ 233.
     */
    fun kldBound(k: Float): Float =
        if (k <= 1f) Float.MAX_VALUE
        else (k - 1f) / (2.0f * filterParams.kldEpsilon) *
                (1f - 2.0f / (9f * (k - 1f)) + sqrt(2f / (9f * (k - 1f))) * filterParams.kldZ)
            .pow(3f)

    companion object {

        // Draws an index by cumulative weight with a linear scan. For example, [0.2, 0.5, 0.3]
        // with r = 0.6 targets 0.6 and returns 1. All-zero weights return 0, and an empty array
        // throws on last().
        @JvmStatic
        fun sampleIndex(weights: FloatArray): Int {
            val cumulative = weights.copyOf()
            var total = 0f
            for (i in cumulative.indices) {
                total += cumulative[i]
                cumulative[i] = total
            }
            val r = Random.nextFloat()
            val target = cumulative.last() * r
            var i = 0
            while (i < cumulative.size && target > cumulative[i]) i++
            return i
        }

        // Even-odd ray casting: each edge crossing the horizontal line at y to the right of x
        // flips the result. Horizontal edges fail the straddle test, so their zero height never
        // divides, and fewer than 3 vertices return false.
        @JvmStatic
        fun isInsidePolygon(polygon: List<List<Float>>, x: Float, y: Float): Boolean {
            val n = polygon.size
            if (n < 3) return false
            var inside = false
            var j = n - 1
            for (i in 0 until n) {
                val xi = polygon[i][0]; val yi = polygon[i][1]
                val xj = polygon[j][0]; val yj = polygon[j][1]
                if (((yi > y) != (yj > y)) && (x < (xj - xi) * (y - yi) / (yj - yi) + xi)) inside = !inside
                j = i
            }
            return inside
        }
    }
}
