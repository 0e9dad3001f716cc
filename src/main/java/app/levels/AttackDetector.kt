/*
 * Detects GNSS jamming and spoofing from a stream of measurement epochs, one epoch per call to
 * detectAttacks. Each call solves a position per band and records per-band and receiver-wide
 * metrics into time-limited queues. It then turns the recent history into per-band and system-wide
 * indicators and combines those into candidate attacks. Start and stop timers decide which attacks
 * are reported. Queues, indicator sets, timers and clock flags are fields that carry over between
 * calls, so results depend on the order and timestamps of the calls. setReferenceFrame must run
 * before fix-innovation values can be recorded.
 */
package app.levels

import filter3.IntegrityKalmanFilter
import filter3.PositionAndVelocity2DInput
import app.frame.TimedQueue
import app.gnss2.GnssSource
import app.gnss2.HiResDateTime
import app.gnss2.PositionSolver
import app.geo.convert.median
import app.levels.MetricType.*
import app.positioning.PositionState
import app.random.multiply
import app.random.transpose
import coords.CoordinateTransform
import se.tt2.vps.pub.models.coordinate.CoordinateD
import se.tt2.vps.pub.models.gnss.GNSSAttack
import se.tt2.vps.pub.models.gnss.GNSSBand
import se.tt2.vps.pub.models.gnss.GNSSBands
import se.tt2.vps.pub.models.gnss.GnssClock
import se.tt2.vps.pub.models.gnss.GnssMeasurement
import se.tt2.vps.pub.models.gnss.Indicator
import se.tt2.vps.pub.models.gnss.Indicator.*
import se.tt2.vps.pub.models.nomap.AttackDetectorParams
import kotlin.math.abs
import kotlin.math.max

/**
 * availableBands only grows inside this class, as bands show up in measurements. unitVectors may
 * be null until setReferenceFrame supplies a rotation.
 */
class AttackDetector(
    private val availableBands: MutableSet<GNSSBand> = mutableSetOf(),
    private val positionEngineRepository: PositionState,
    private val positionFilter: IntegrityKalmanFilter,
    private var unitVectors: List<DoubleArray>?,
    private val params: AttackDetectorParams
) {
    /**
     * Null until setReferenceFrame is called; while it is null the FIX_INNOVATION metric is not
     * recorded.
     */
    private var coordinateTransform: CoordinateTransform? = null
    /**
     * Bands that produced a fix in any call so far. Nothing in this class clears it, so a band
     * stays here after its fixes stop.
     */
    private val solvedBands = LinkedHashSet<GNSSBand>()
    /**
     * One queue per band and metric. The stored values have mixed types (Double, Int, Boolean,
     * Triple, Map, or null), so every reader filters with filterIsInstance, which also drops the
     * nulls.
     */
    private val history = LinkedHashMap<GNSSBand, MutableMap<MetricType, TimedQueue<Any?>>>()
    /**
     * Receiver-wide queues, keyed by the indicator that reads them rather than by band.
     */
    private val globalHistory = LinkedHashMap<Indicator, MutableMap<MetricType, TimedQueue<Any>>>()
    /**
     * Every band in GNSSBands.bands starts with an empty set. Indicators stay raised across calls
     * until a later check removes them, and checks that use ?. on this map do nothing for a band
     * missing from it.
     */
    private val activeIndicators = GNSSBands.bands.associateWith { mutableSetOf<Indicator>() }.toMutableMap()
    /**
     * System-wide indicators. They persist across calls in the same way as the per-band sets.
     */
    private val systemIndicators = LinkedHashSet<Indicator>()
    /**
     * Maps each attack to the nanoTimestamp of the call that last detected it.
     */
    private var activeAttacks: MutableMap<GNSSAttack, Long> = mutableMapOf()
    /**
     * Maps each attack to the nanoTimestamp at which it was first detected in its current unbroken
     * run of detections.
     */
    private var attackFirstSeen: MutableMap<GNSSAttack, Long> = mutableMapOf()
    /**
     * Attacks that passed the start delay, mapped to the nanoTimestamp of their latest
     * confirmation.
     */
    private var startedAttacks: MutableMap<GNSSAttack, Long> = mutableMapOf()
    /**
     * Indicators that SpoofingDefault looks for. A solved band showing two or more of these at
     * once triggers that attack.
     */
    private val spoofingIndicators: Set<Indicator> = setOf(
        Indicator.CN0_SPIKE, Indicator.CODE_CARRIER_INCONSISTENCY,
        Indicator.DIVERGENT_PSEUDORANGES, Indicator.UNREALISTIC_SV_GEOMETRY, Indicator.MULTI_SOURCE_CONFLICT,
        Indicator.TIME_STEP, Indicator.CLOCK_BIAS_JUMP, Indicator.TOW_INCONSISTENCY, Indicator.FALSE_CLOCK,
        Indicator.DOP_SPIKE, Indicator.RESIDUALS_SPIKE, Indicator.POSITION_JUMP, Indicator.VELOCITY_SPIKE,
        Indicator.KF_INNOVATION_SPIKE
    )
    /**
     * Results of the three FALSE_CLOCK sub-checks. Each keeps its last value when its check is
     * skipped on a call with too little history.
     */
    private var clockDriftOk = true
    private var leapSecondsOk = true
    private var clockTrendOk = true

    /**
     * Returns the measurements of bands judged usable, together with the reported attacks. The
     * per-band solve, metric and indicator phases must run before the attack phase, because the
     * attack phase only reads the indicator sets filled in this call and earlier ones.
     */
    fun detectAttacks(
        measSvPairs: ArrayList<Pair<GnssMeasurement, GnssSource?>>,
        initGuess: Triple<Double, Double, Double>,
        clock: GnssClock,
        systemTimestamp: Long,
        nanoTimestamp: Long
    ): Pair<List<Pair<GnssMeasurement, GnssSource?>>, List<GNSSAttack>> {

        // GPS time in nanoseconds is the receiver clock minus its full bias, as in the Android
        // GnssClock model.
        var gpsTimeNanos = clock.timeNanos - clock.fullBiasNanos
        // The fractional bias is turned into picoseconds with its sign flipped.
        var subNanosPicos = (clock.biasNanos * -1_000).toLong().toInt()
        // Carry whole nanoseconds out of the sub-nanosecond part
        if (subNanosPicos >= 1000 || subNanosPicos < 0) {
            // Worked example: biasNanos 0.25 gives -250 ps. Division adds 0 ns and the remainder
            // stays at -250. The next step adds 1000 ps and takes 1 ns away, so the result is T
            // minus 1 ns plus 750 ps, which is T minus 0.25 ns.
            gpsTimeNanos += subNanosPicos / 1000
            subNanosPicos %= 1000
            if (subNanosPicos < 0) {
                subNanosPicos += 1000
                gpsTimeNanos -= 1
            }
        }
        val hiResTime = HiResDateTime(gpsTimeNanos, subNanosPicos)

        //Calculate a PVT solution for each band
        val newBands: MutableList<Pair<Map<String, Double>, GNSSBand>> = mutableListOf()

        // Queue timestamps are in milliseconds, derived from the nanosecond timestamp; for
        // example, 5_000_000_000 ns gives 5000 ms.
        val timestampMillis = (nanoTimestamp / 1e6).toLong()
        // Each epoch stores (receiver timeNanos, leapSecond, nanoTimestamp). The FALSE_CLOCK check
        // below reads back exactly this Triple type.
        globalHistory
            .getOrPut(Indicator.FALSE_CLOCK) { mutableMapOf() }
            .getOrPut(CLOCK_VALUES) {
                TimedQueue(
                    null, params.dataCollectionTimeout
                )
            }.enqueue(
                Triple(
                    clock.timeNanos,
                    clock.leapSecond,
                    nanoTimestamp
                ), timestampMillis
            )

        // Measurements with no band are left out of per-band processing. They still count toward
        // the receiver-wide satellite count below.
        measSvPairs.forEach {
            if (it.first.gnssBand != null) {
                availableBands += it.first.gnssBand!!
            }
        }

        // Distinct (constellation, svid) pairs across all bands, stored as a Double because the
        // OVERALL_SAT_COUNT_DROP reader filters for Double.
        globalHistory.getOrPut(Indicator.OVERALL_SAT_COUNT_DROP) { mutableMapOf() }
            .getOrPut(
                UNIQUE_SATELLITES_DETECTED
            ) {
                TimedQueue(
                    null, params.dataCollectionTimeout
                )
            }.enqueue(
                measSvPairs.map { it.first.constellationType to it.first.svid }.distinct().size.toDouble(),
                timestampMillis
            )

        // Loops over every band ever seen, not just those present in this epoch. A band with no
        // measurements now gets an empty bandSvs and fails to solve.
        availableBands.forEach { band ->
            val bandSvs = measSvPairs.filter { it.first.gnssBand == band }
            var resultMap: Map<String, Double>? = null
            try {
                // Any exception from the solver is swallowed and leaves resultMap null. Every
                // later step treats that as a failed fix for this band and epoch.
                resultMap = PositionSolver.solve(
                    bandSvs,
                    clock,
                    initGuess,
                    Double.MAX_VALUE,
                    15708
                )
            } catch (_: Exception) {}
            // Only successful solves add the band to solvedBands and newBands.
            if (resultMap != null) {
                solvedBands += band
                newBands += (resultMap to band)
            }

            //Regularly measure all the values and allow for easy access later
            MetricType.entries.forEach { metric ->
                val value = when (metric) {
                    //Measurements metrics
                    PSEUDO_RANGE -> bandSvs.map { it.first.receivedSvTimeNanos }.average()
                    // maxOfOrNull records null for an empty band, and readers drop that null when
                    // filtering for Double.
                    CN0_MAX -> bandSvs.maxOfOrNull { it.first.cn0DbHz }
                    CN0_AVERAGE -> bandSvs.sumOf { it.first.cn0DbHz } / bandSvs.size
                    BASEBAND_CN0_MAX -> bandSvs.maxOfOrNull { it.first.basebandCn0DbHz }
                    AUTOMATIC_GAIN_CONTROL_LEVEL_MEAN -> bandSvs.map { it.first.automaticGainControlLevelInDb }
                        .average()

                    DOPPLER_RATE->bandSvs.map { it.first.pseudorangeRateMetersPerSecond }
                        .average()

                    //Solution metrics
                    POSITION_RESIDUAL -> resultMap?.get("residual")
                    VELOCITY_RESIDUAL -> resultMap?.get("vel_residual")
                    // Branches that end in return@forEach record their own value, or skip
                    // recording, and continue with the next metric. Only values produced by the
                    // plain branches reach the shared recordValue call at the bottom.
                    POSITION_SOLUTION -> {
                        val x = resultMap?.get("x")
                        val y = resultMap?.get("y")
                        val z = resultMap?.get("z")
                        recordValue(band, metric, Triple(x,y,z), timestampMillis); return@forEach}
                    VELOCITY_SOLUTION -> {
                        val vx = resultMap?.get("vx")
                        val vy = resultMap?.get("vy")
                        val vz = resultMap?.get("vz")
                        recordValue(band, metric, Triple(vx,vy,vz), timestampMillis); return@forEach}
                    // Recorded as an Int, with 0 for a failed fix. SAT_COUNT_DROP filters for Int.
                    UNIQUE_SATELLITES_PER_BAND -> resultMap?.get("num_sats")?.toInt() ?: 0
                    POSITION_MODELED_CLOCK_BIAS -> {
                        // The key includes the band's constellation name. The value is recorded
                        // only when present, so this queue holds biases from successful fixes
                        // only, with no null gaps.
                        resultMap?.get("clock_bias_${band.constellation.name}_m")?.let {
                            recordValue(
                                band,
                                metric,
                                it,
                                timestampMillis
                            )
                        }
                        return@forEach
                    }

                    POSITION_MODELED_DRIFT -> {
                        resultMap?.get("clock_bias_${band.constellation.name}_mps")?.let {
                            recordValue(
                                band,
                                metric,
                                it,
                                timestampMillis
                            )
                        }
                        return@forEach
                    }

                    // One Boolean per epoch. LOSS_OF_LOCK and the final usable-band check both
                    // read it.
                    FIX_SUCCESFUL -> {
                        recordValue(band, metric, resultMap != null, timestampMillis); return@forEach
                    }

                    UNIQUE_SATELLITES_DETECTED -> {
                        recordValue(
                            band,
                            metric,
                            bandSvs.distinct().size,
                            timestampMillis
                        )
                        return@forEach
                    }

                    PSEUDO_RANGE_PER_SV -> {
                        // associate keeps the last entry when an svid appears more than once in
                        // the band.
                        val result = bandSvs.distinct().associate {
                            it.first.svid to PositionSolver.solveMeasurement(
                                hiResTime,
                                it.first,
                                it.second
                            )
                        }

                        recordValue(band, metric, result, timestampMillis); return@forEach
                    }

                    DOPPLER_RATE_PER_SV -> {
                        val result = bandSvs.distinct()
                            .associate { it.first.svid to it.first.pseudorangeRateMetersPerSecond }
                        recordValue(band, metric, result, timestampMillis); return@forEach
                    }

                    FIX_INNOVATION->{
                        // Recorded only once setReferenceFrame has given a transform and unit
                        // vectors.
                        if(resultMap!=null&&coordinateTransform!=null){
                            // A missing lat or lon becomes 0.0 instead of skipping the record.
                            val lon=resultMap["lon_deg"] ?: 0.0
                            val lat=resultMap["lat_deg"] ?: 0.0
                            val  pos=coordinateTransform!!.transform(CoordinateD(lon, lat))
                            if(unitVectors!=null){
                                val vx=resultMap["vx"] ?: 0.0
                                val vy=resultMap["vy"] ?: 0.0
                                val vz=resultMap["vz"] ?: 0.0
                                // The ECEF velocity is made into a 3x1 column and multiplied by
                                // the rotation. Rows 0 and 1 of the product are the east and north
                                // components, matching the row order documented on
                                // setReferenceFrame.
                                val velocity=multiply(unitVectors!!, transpose(listOf(doubleArrayOf(vx,vy,vz))))
                                val ve=velocity[0][0]
                                val vn=velocity[1][0]
                                val input = PositionAndVelocity2DInput(systemTimestamp,
                                    nanoTimestamp,
                                    pos.x,
                                    pos.y,
                                    ve,
                                    vn)
                                // The value returned by the filter's prediction for this fix is
                                // stored as the band's innovation sample.
                                val diff=positionFilter.predictPosition(input)
                                recordValue(band, metric, diff, timestampMillis)
                            }
                        }
                        return@forEach
                    }

                    else -> return@forEach
                }
                // Reached only by branches that produce a value without returning, such as the
                // averages, maxima and residuals.
                recordValue(band, metric, value, timestampMillis)
            }

            //Now that data has been updated, fill in the indicators
            Indicator.entries.forEach { indicator -> when (indicator) {
                // Raised when the last lossOfLockThreshold fix flags are all false. For example,
                // with a threshold of 3 and flags [true, false, false, false], the window [false,
                // false, false] raises it. With fewer flags than the threshold, the indicator
                // keeps its previous state.
                LOSS_OF_LOCK ->history[band]?.get(FIX_SUCCESFUL)?.toList()?.filterIsInstance<Boolean>()?.let {
                    if (it.size >= params.lossOfLockThreshold) {
                        val recentWindow = it.takeLast(params.lossOfLockThreshold)
                        if (recentWindow.all { !it }) {
                            activeIndicators[band]?.add(indicator)
                        } else {
                            activeIndicators[band]?.remove(indicator)
                        }
                    }
                }

                // The trend decision, and whether to add or remove CN0_DROP, is delegated to
                // IndicatorTracker. It gets the full CN0 max history and the map to update.
                CN0_DROP -> history[band]?.get(CN0_MAX)?.toList()?.filterIsInstance<Double>()?.let {
                    if (it.isNotEmpty()) {
                        IndicatorTracker.updateOnTrend(
                            band, it, params.cn0DropTrendParams, CN0_DROP, activeIndicators)
                    }
                }

                BASEBAND_CN0_DROP -> history[band]?.get(BASEBAND_CN0_MAX)
                    ?.toList()?.filterIsInstance<Double>()?.let {
                    if (it.isNotEmpty()) {
                        IndicatorTracker.updateOnTrend(
                            band, it, params.cn0DropTrendParams, BASEBAND_CN0_DROP, activeIndicators)
                    }
                }

                // Uses the mean AGC level history as the noise-floor signal, with its own trend
                // parameters.
                NOISE_FLOOR_RISE -> history[band]?.get(AUTOMATIC_GAIN_CONTROL_LEVEL_MEAN)
                    ?.toList()?.filterIsInstance<Double>()?.let {
                    if (it.isNotEmpty()) {
                        IndicatorTracker.updateOnTrend(
                            band, it, params.automaticGainControlLevelTrendParams, NOISE_FLOOR_RISE, activeIndicators)
                    }
                }

                // Raised when none of the last satCountingThreshold counts reaches 2. For example,
                // with a threshold of 3 and counts [5, 1, 0, 1], the window [0, 1, 1] raises it. A
                // single count of 2 or more in the window clears it.
                SAT_COUNT_DROP -> history[band]
                    ?.get(UNIQUE_SATELLITES_PER_BAND)?.toList()?.filterIsInstance<Int>()?.let {
                        if (it.size >= params.satCountingThreshold) {
                            val recentWindow = it.takeLast(params.satCountingThreshold)
                            if (!recentWindow.any { count -> count >= 2 }) {
                                activeIndicators[band]?.add(indicator)
                            } else {
                                activeIndicators[band]?.remove(indicator)
                            }
                        }
                    }

                // Failed fixes recorded null residuals, which this filter drops. Spike detection
                // therefore only sees residuals from successful fixes.
                RESIDUALS_SPIKE -> history[band]?.get(POSITION_RESIDUAL)
                    ?.toList()?.filterIsInstance<Double>()?.let {
                        if (it.isNotEmpty()) {
                            IndicatorTracker.updateOnSpike(
                                band,
                                it,
                                params.positionResidualTrendParams,
                                RESIDUALS_SPIKE,
                                activeIndicators
                            )
                        }
                    }

                CN0_SPIKE -> history[band]?.get(CN0_AVERAGE)?.toList()?.filterIsInstance<Double>()?.let {
                    if (it.isNotEmpty()) {
                        IndicatorTracker.updateOnSpike(
                            band,
                            it,
                            params.cn0SpikeTrendParams,
                            CN0_SPIKE,
                            activeIndicators
                        )
                    }
                }

                CODE_CARRIER_INCONSISTENCY -> {
                    // The histories are filtered for per-satellite maps from svid to value.
                    // Entries of any other type are dropped, and the window check below then
                    // decides whether there is enough data.
                    val codeMetric= history[band]?.get(PSEUDO_RANGE)?.toList()?.filterIsInstance<Map<Int, Double>>()
                    val dopplerMetric = history[band]?.get(DOPPLER_RATE)?.toList()?.filterIsInstance<Map<Int, Double>>()

                    if(
                        codeMetric!=null&&
                        dopplerMetric!=null&&
                        codeMetric.size>=params.codeCarrierParams.windowSize&&
                        dopplerMetric.size>=params.codeCarrierParams.windowSize
                    ){
                        val window=params.codeCarrierParams.windowSize
                        val pseudoRanges  = codeMetric.takeLast(window)
                        val dopplerRates = dopplerMetric.takeLast(window)

                        // The pseudorange ids stay a list here. intersect then reduces the common
                        // ids to a set.
                        val pseudoSatIds = pseudoRanges.flatMap { it.keys }
                        val dopplerSatIds = dopplerRates.flatMap { it.keys }.toSet()
                        val commonSatIds = pseudoSatIds.intersect(dopplerSatIds).toSet()

                        var totalSats=0
                        var inconsistentSats=0

                        commonSatIds.forEach {satId->
                            val pseudoRangeValues=pseudoRanges.mapNotNull { it[satId] }
                            // mapNotNull drops epochs where the satellite is missing. A satellite
                            // absent from any epoch in the window ends up below the window size
                            // and is skipped.
                            val dopplerRateValues=dopplerRates.mapNotNull { it[satId] }
                            if(pseudoRangeValues.size < window || dopplerRateValues.size < window){
                                //Not enough data for this satellite, skip it
                                return@forEach
                            }

                            // Pseudorange change per epoch is compared with the Doppler rate. For
                            // example, pseudoranges [100, 110, 121] give steps [10, 11] with a
                            // median of 10.5. A Doppler median of 2 then gives a difference of 8.5
                            // and a relative size of about 0.81.
                            val pseudoRangeMedian=pseudoRangeValues.zipWithNext { a, b -> b -a }.median()
                            val dopplerRateMedian=dopplerRateValues.median()

                            totalSats++

                            val diff=pseudoRangeMedian-dopplerRateMedian

                            // A satellite counts as inconsistent only if both the absolute and the
                            // relative thresholds are exceeded.
                            if(
                                abs(diff) > params.codeCarrierParams.thresholdMetersPerSecond&&
                                abs(diff) / abs(pseudoRangeMedian) > params.codeCarrierParams.thresholdRelative
                            ){
                                inconsistentSats++
                            }
                        }

                        // With too few usable satellites the fraction is forced to 0, which clears
                        // the indicator. For example, 2 inconsistent out of 5 gives 0.4, which is
                        // then compared with satelliteWarningFraction.
                        val fraction=if(totalSats >= params.codeCarrierParams.minimumNumberOfSats){
                            inconsistentSats.toDouble()/totalSats
                        }else{
                            0.0
                        }

                        if(fraction> params.codeCarrierParams.satelliteWarningFraction){
                            // getOrPut, unlike the ?. calls in the other checks, also creates a
                            // set for a band missing from the map.
                            activeIndicators.getOrPut(band){ mutableSetOf() }.add(indicator)
                        }else{
                            activeIndicators.getOrPut(band){ mutableSetOf() }.remove(indicator)
                        }


                    }


                }

                FIX_INNOVATION_DIVERGENCE->{
                    // Nothing is checked here, so this indicator never changes.
                }
                CLOCK_BIAS_JUMP->{
                    // The bias queue only holds values from successful fixes, so when the fix
                    // succeeded and reported a bias, last() is this epoch's value.
                    history[band]?.get(POSITION_MODELED_CLOCK_BIAS)?.toList()?.filterIsInstance<Double>()?.let {
                        val clockBiases=it
                        // One large bias on a successful fix raises the indicator at once.
                        // Otherwise the last meaconingClockBiasInARow biases must all exceed the
                        // threshold. With too short a history the indicator is cleared.
                        if(resultMap!=null&&abs(clockBiases.last())>params.meaconingClockBiasThreshold){
                            activeIndicators[band]?.add(indicator)
                        }
                        else if(clockBiases.size>=params.meaconingClockBiasInARow){
                            val recentWindow = clockBiases.takeLast(params.meaconingClockBiasInARow)
                            if(
                                recentWindow.all { abs(it) > params.meaconingClockBiasThreshold }
                            ){
                                activeIndicators[band]?.add(indicator)
                            }else{
                                activeIndicators[band]?.remove(indicator)
                            }
                        }else{
                            activeIndicators[band]?.remove(indicator)
                        }
                    }
                }

                else -> {} //Not implemented yet
            }
            }
        }

        // System-wide indicators
        Indicator.entries.forEach { indicator ->
            when (indicator) {
                // Unlike the per-band trend checks, this one runs the trend detector directly and
                // maps the resulting direction onto the system set.
                OVERALL_SAT_COUNT_DROP -> {
                    this.globalHistory[indicator]?.get(UNIQUE_SATELLITES_DETECTED)
                        ?.toList()?.filterIsInstance<Double>()?.let {
                            if (it.isNotEmpty()) {
                                val drift = PositionSolver.detectTrends(
                                    it,
                                    params.uniqueSatsTrendParams.kSigma,
                                    params.uniqueSatsTrendParams.hSigma,
                                    params.uniqueSatsTrendParams.trendWin,
                                    params.uniqueSatsTrendParams.minSeparation,
                                    params.uniqueSatsTrendParams.dwell   )
                                // The first trend direction raises the indicator, the third clears it
                                when (IndicatorTracker.trendDirection(
                                    drift
                                ).ordinal) {
                                    // Any ordinal other than 0 or 2 leaves the indicator as it
                                    // was.
                                    0 -> {
                                        systemIndicators += indicator
                                    }

                                    2 -> {
                                        systemIndicators -= indicator
                                    }
                                }
                            }
                        }
                }

                FALSE_CLOCK -> {
                    // Track consecutive ticks
                    this.globalHistory[indicator]?.get(CLOCK_VALUES)
                        ?.toList()?.filterIsInstance<Triple<Long, Int, Long>>()?.let {
                            if (it.isNotEmpty()) {
                                // The trend sub-check needs more than window+1 entries. It then
                                // uses only the last clockTrendWindowSize entries, which give
                                // window-1 differences.
                                if (it.size > params.clockTrendWindowSize+1) {
                                    val recentWindow = it.takeLast(params.clockTrendWindowSize)

                                    // Clock drift vs System nanos time
                                    val firstNanos = recentWindow.map { it.first }
                                    val secondNanos = recentWindow.map { it.third }
                                    // Each difference is the step between epochs minus one second,
                                    // in nanoseconds. For example, a step of 1_000_000_100 ns
                                    // gives +100, which counts as rising; an exact 1 s step counts
                                    // as neither.
                                    val driftDiffNanos = firstNanos.zipWithNext { a, b -> (b-a).toDouble()-1e9 }
                                    val systemDiffNanos = secondNanos.zipWithNext { a, b ->(b - a).toDouble()-1e9 }

                                    // Check that recent window has roughly half the numbers negative and half positive
                                    val realClockRising = driftDiffNanos.count { it > 0 }
                                    val realClockFalling = driftDiffNanos.count { it < 0 }
                                    val systemClockRising = systemDiffNanos.count { it > 0 }
                                    val systemClockFalling = systemDiffNanos.count { it < 0 }
                                    // Only the nonzero deviations count toward each total.
                                    val realClockTotal = realClockRising.toDouble() +
                                            realClockFalling.toDouble()
                                    val systemClockTotal = systemClockRising.toDouble() +
                                            systemClockFalling.toDouble()

                                    // Clock running too fast vs too slow
                                    if (realClockTotal > params.maxClockTrendDrift * params.clockTrendWindowSize&&
                                                systemClockTotal>0) {
                                        // Dominance is the larger of the rising and falling
                                        // shares. For example, 9 of 10 rising gives 0.9.
                                        val realClockDominance = max(realClockRising.toDouble() / realClockTotal,
                                            realClockFalling.toDouble() / realClockTotal)
                                        val systemClockTrendDominance = max(systemClockRising.toDouble() / systemClockTotal,
                                            systemClockFalling.toDouble() / systemClockTotal)
                                        // The receiver clock's one-sidedness beyond what the
                                        // system clock shows. For example, real dominance 0.9 and
                                        // system dominance 0.5 give 0.4, and with
                                        // maxClockTrendDrift at 0.3 the trend check fails.
                                        val difference = realClockDominance - 0.5 - (systemClockTrendDominance - 0.5 )
                                        if (difference > params.maxClockTrendDrift) {
                                            clockTrendOk = false
                                        } else {
                                            clockTrendOk = true
                                        }
                                    } else {
                                        // Too few nonzero receiver deviations, or no nonzero
                                        // system deviations, counts as a passing trend.
                                        clockTrendOk = true
                                    }
                                }

                                // Check for leap second
                                leapSecondsOk = (it.last().second == params.expectedLeapSeconds)

                                // Check if the clock is drifting (received time vs system time)
                                if (it.size > 10) {
                                    // Elapsed system time minus elapsed receiver time over the
                                    // whole queue, needing more than ten entries. For example,
                                    // 20.005 s against 20 s gives 5 ms, compared with
                                    // maxClockDiffMillis.
                                    val diff = ((it.last().third - it.first().third)-
                                            (it.last().first-it.first().first))
                                    val millisDiff = abs(diff)/1e6
                                    clockDriftOk = millisDiff <= params.maxClockDiffMillis
                                }

                                // Any one failing sub-check, including a failure kept from an
                                // earlier call, raises FALSE_CLOCK.
                                if (!clockTrendOk || !leapSecondsOk ||
                                    !clockDriftOk
                                ) {
                                    systemIndicators += indicator
                                } else {
                                    systemIndicators -= indicator
                                }
                            }

                        }
                }
                KF_INNOVATION_SPIKE ->{
                    // This indicator just mirrors the position engine's innovation-spike state
                    // each call.
                    if(positionEngineRepository.hasInnovationSpike()){
                        systemIndicators+=indicator
                    }else{
                        systemIndicators-=indicator
                    }

                }
                else -> {} //Not implemented yet
            }
        }

        // Wideband/Narrowband activity indicators
        try {
            // Bands currently showing SAT_COUNT_DROP. A tone is assumed when their frequencies
            // span less than narrowBandHzThreshold. A single such band has a span of 0.
            val lostSatsBands = activeIndicators.filter { entry ->
                entry.value.isNotEmpty() && entry.value.contains(
                    SAT_COUNT_DROP
                )
            }.keys
            val drops = lostSatsBands.map { it.frequencyHz }
            // With no such bands, max() throws NoSuchElementException, and the catch clears the
            // tone indicator.
            if ((drops.max() - drops.min()) < params.narrowBandHzThreshold) {
                systemIndicators.add(Indicator.NARROWBAND_TONE)
            } else {
                systemIndicators.remove(Indicator.NARROWBAND_TONE)
            }
        } catch (_: NoSuchElementException) {
            systemIndicators.remove(Indicator.NARROWBAND_TONE)
        }
        // Bands with more than one active indicator. Wideband activity needs their frequencies to
        // span more than the threshold, so at least two distinct frequencies are required.
        val bands = activeIndicators.filter { entry -> entry.value.size > 1 }.keys
        val frequencies = bands.map { it.frequencyHz }
        try {
            if ((frequencies.max() - frequencies.min()) > params.narrowBandHzThreshold) {
                systemIndicators.add(Indicator.WIDEBAND_ACTIVITY)
            } else {
                systemIndicators.remove(Indicator.WIDEBAND_ACTIVITY)
            }
        } catch (_: NoSuchElementException) {
            systemIndicators.remove(Indicator.WIDEBAND_ACTIVITY)
        }

        //Attack detection
        val detectedAttacks = mutableListOf<GNSSAttack>()
        var remainingBands = availableBands.toMutableSet()
        //Jamming
        GNSSAttack.jammingSpecific.forEach { entry ->
            when (entry) {
                //CW Jamming attacks
                is GNSSAttack.Jamming.ContinuousWave -> {
                    // Bands that show both loss of lock and satellite count drop, and have solved
                    // at some point. These count as CW-jammed only when a narrowband tone is also
                    // raised.
                    val pseudoJammed =
                        activeIndicators.filter { it.value.contains(Indicator.LOSS_OF_LOCK)&& it.value.contains(SAT_COUNT_DROP) }
                            .map { it.key }
                            .filter{solvedBands.contains(it)}
                            .toSet()
                    val pseudoCn0Drop = activeIndicators.any { it.value.contains(CN0_DROP) }
                    if (systemIndicators
                            .contains(Indicator.NARROWBAND_TONE) && pseudoJammed.isNotEmpty()) {
                        //Add attack
                        detectedAttacks += GNSSAttack.Jamming.ContinuousWave(
                            indicators = mutableSetOf(
                                Indicator.LOSS_OF_LOCK,
                                Indicator.NARROWBAND_TONE
                            ).also {
                                // CN0_DROP on any band, not only a jammed one, adds the indicator
                                // to the attack.
                                if (pseudoCn0Drop) {
                                    it += Indicator.CN0_DROP
                                }
                            },
                            affectedBands = pseudoJammed
                        )
                        //Remove jammed bands
                        remainingBands.removeAll(pseudoJammed)
                    }
                }
                //Wideband Jamming attacks
                is GNSSAttack.Jamming.PRN -> {
                    val wideband = systemIndicators.contains(Indicator.WIDEBAND_ACTIVITY)
                    val narrowband = systemIndicators.contains(Indicator.NARROWBAND_TONE)
                    val overallDrop = systemIndicators.contains(Indicator.OVERALL_SAT_COUNT_DROP)
                    val pseudoCn0Bands =
                        activeIndicators.filter { it.value.contains(CN0_DROP) }.keys
                    val pseudoNoiseBands =
                        activeIndicators.filter { it.value.contains(NOISE_FLOOR_RISE) }.keys
                    // Share of all seen bands showing CN0 drop. For example, 2 of 4 bands gives
                    // 0.5, which is compared with cN0RatioThresholdForPRNDetection.
                    val pseudoCn0 = availableBands.isNotEmpty() && pseudoCn0Bands.size /
                            availableBands.size.toDouble() >
                            params.cN0RatioThresholdForPRNDetection
                    val pseudoNoise = availableBands.isNotEmpty() && pseudoNoiseBands.size /
                            availableBands.size.toDouble() >
                            params.noiseFloorRatioThresholdForPRNDetection
                    // PRN jamming requires no narrowband tone and a receiver-wide satellite drop.
                    // Wideband activity only adds to the indicator list and is not required.
                    if (!narrowband && overallDrop && (pseudoCn0 || pseudoNoise)) {
                        val jammed = (pseudoCn0Bands + pseudoNoiseBands).toSet()
                        if (jammed.isNotEmpty()) {
                            detectedAttacks += GNSSAttack.Jamming.PRN(
                                indicators = mutableSetOf<Indicator>().also {
                                    if (wideband) {
                                        it += WIDEBAND_ACTIVITY
                                    }
                                    if (overallDrop) {
                                        it += OVERALL_SAT_COUNT_DROP
                                    }
                                    if (pseudoCn0) {
                                        it += CN0_DROP
                                    }
                                    if (pseudoNoise) {
                                        it += NOISE_FLOOR_RISE
                                    }
                                },
                                affectedBands = jammed
                            )
                            //Remove jammed bands
                            remainingBands.removeAll(jammed)
                        }
                    }
                }
                else -> {}
            }
        }

        //Spoofing
        GNSSAttack.spoofingSpecific.forEach { entry ->
            when (entry) {
                //Incoherent attacks
                is GNSSAttack.Spoofing.Incoherent -> {
                    // Two independent triggers. An innovation spike reports every seen band; the
                    // per-band check reports bands with both code-carrier inconsistency and CN0
                    // spikes.
                    if (systemIndicators.contains(Indicator.KF_INNOVATION_SPIKE)) {
                        detectedAttacks += GNSSAttack.Spoofing.Incoherent(
                            indicators = setOf(
                                Indicator.KF_INNOVATION_SPIKE
                            ), affectedBands = availableBands
                        )
                    }
                    val pseudoSpoofedBands =
                        activeIndicators.filter { it.value.contains(Indicator.CODE_CARRIER_INCONSISTENCY)&&
                                it.value.contains(Indicator.CN0_SPIKE) }
                            .map { it.key }
                            .filter{solvedBands.contains(it)}
                            .toSet()
                    if (pseudoSpoofedBands.isNotEmpty()) {
                        detectedAttacks += GNSSAttack.Spoofing.Incoherent(
                            indicators = setOf(
                                Indicator.CODE_CARRIER_INCONSISTENCY,
                                Indicator.CN0_SPIKE
                            ),
                            affectedBands = pseudoSpoofedBands
                        )
                    }
                }


                is GNSSAttack.Spoofing.Meaconing->{
                    // Any solved band with a clock bias jump counts as meaconed.
                    val meaconedBands =
                        activeIndicators.filter { it.value.contains(Indicator.CLOCK_BIAS_JUMP) }
                            .map { it.key }
                            .filter{solvedBands.contains(it)}
                            .toSet()
                    if(meaconedBands.isNotEmpty()){
                        detectedAttacks+=GNSSAttack.Spoofing.Meaconing(
                            indicators = setOf(
                                Indicator.CLOCK_BIAS_JUMP
                            ),
                            affectedBands = meaconedBands
                        )

                    }

                }

                is GNSSAttack.Spoofing.TimeManipulation->{
                    // A false clock implicates every seen band, since the clock is shared.
                    if (systemIndicators.contains(Indicator.FALSE_CLOCK))
                    {
                        detectedAttacks+=GNSSAttack.Spoofing.TimeManipulation(
                            affectedBands = availableBands
                        )
                    }
                }


                is GNSSAttack.Spoofing.DirectedCoherent->{
                }

                else -> {}
            }
        }

        //Defaults
        GNSSAttack.defaults.forEach { entry ->
            when (entry) {
                //Jamming sub-types
                is GNSSAttack.Jamming.JammingDefault -> {
                    // Share of solved bands with a satellite count drop. For example, 2 of 3 gives
                    // about 0.67. With no solved bands the division gives NaN, the comparison is
                    // false, and no attack is raised.
                    val jammed =
                        solvedBands.filter {activeIndicators.get(it)?.contains(Indicator.SAT_COUNT_DROP)==true }
                            .toSet()
                    if (jammed.size / solvedBands.size.toDouble() > params.satellitesLostRatioForDefaultJamming
                    ) {
                        //Add attack
                        detectedAttacks += GNSSAttack.Jamming.JammingDefault(
                            affectedBands = jammed,
                            indicators = setOf(Indicator.SAT_COUNT_DROP)
                        )
                        //Remove jammed bands
                        remainingBands.removeAll(jammed)
                    }
                }

                is GNSSAttack.Spoofing.SpoofingDefault -> {
                    // Each solved band's active spoofing indicators. Bands are grouped under
                    // identical indicator sets, so the map's keys are indicator sets and its
                    // values are band sets.
                    val newIndicators=activeIndicators.filterKeys{solvedBands.contains(it)}.mapValues {
                        entry->entry.value.intersect(spoofingIndicators)
                    }.filterValues{it.isNotEmpty()}
                        .entries
                        .groupBy({it.value},{it.key})
                        .mapValues { it.value.toSet() }
                    // True when some band shows at least two spoofing indicators together. For
                    // example, L1 with {CN0_SPIKE, RESIDUALS_SPIKE} and L5 with {DOP_SPIKE}
                    // qualifies, and the attack then covers both bands and all three indicators.
                    val anyOverlap = newIndicators.keys.any { it.size > 1 }

                    if (anyOverlap) {
                        //Add attack
                        val bands = mutableSetOf<GNSSBand>()
                        val indicators = mutableSetOf<Indicator>()
                        newIndicators.forEach {
                            bands += it.value
                            indicators += it.key
                        }
                        detectedAttacks += GNSSAttack.Spoofing.SpoofingDefault(
                            affectedBands = bands,
                            indicators = indicators
                        )
                    }
                }

                else -> {}
            }
        }

        //Filter out duplicates
        val uniqueAttacks = detectedAttacks.distinct().toMutableList()

        //Start and stop attacks with timers
        uniqueAttacks.forEach {
            // distinct() and these map keys rely on the attacks' equals and hashCode.
            activeAttacks[it] = nanoTimestamp
            // Kept only for the first detection in a run, so the start delay is measured from
            // there.
            if (attackFirstSeen[it] == null) {
                attackFirstSeen[it] = nanoTimestamp
            }
        }
        activeAttacks = activeAttacks.filter {
            it.value - nanoTimestamp > params.stopAttackThresholdNanos
        }.toMutableMap()

        attackFirstSeen.forEach {
            // An attack starts once it is detected again more than startAttackThresholdNanos after
            // its first sighting. For example, first seen at 0 with a threshold of 3e9, a
            // detection at 4e9 starts it. An attack that has already started is refreshed on every
            // detection.
            if (uniqueAttacks.contains(it.key) &&
                (nanoTimestamp - it.value > params.startAttackThresholdNanos ||
                        startedAttacks.containsKey(it.key))
            ) {
                startedAttacks[it.key] = nanoTimestamp
            }
        }
        // An attack missing from this call loses its first-seen time. A later detection starts the
        // delay over again.
        attackFirstSeen = attackFirstSeen.filter { uniqueAttacks.contains(it.key) } as MutableMap<GNSSAttack, Long>
        // A started attack stays reported until stopAttackThresholdNanos has passed since its last
        // refresh, even on calls where it is not detected.
        startedAttacks = startedAttacks.filter {
            nanoTimestamp - it.value <= params.stopAttackThresholdNanos
        } as MutableMap<GNSSAttack, Long>

        //Collect bands affected by indicators or active attacks
        val bandAttacks = availableBands.filter {
            activeIndicators[it]?.contains(RESIDUALS_SPIKE) == true || activeIndicators[it]
                ?.contains(CN0_DROP) == true
        }.toSet()
        val extendedBandAttackList = mutableSetOf<GNSSBand>().also { list ->
            activeAttacks.keys.forEach { attack ->
                list += attack.affectedBands
            }
            list.addAll(bandAttacks)
        }
        val unaffectedBands = availableBands.filter { !extendedBandAttackList.contains(it) }.toSet()


        //Remove similar attacks
        val nonDuplicateAttacks = mutableSetOf<GNSSAttack>()
        startedAttacks.keys.filterIsInstance<GNSSAttack.Jamming>().flatMap { attack ->
            attack.affectedBands.map { band -> band to attack }
        }.groupBy({ it.first }, { it.second }).forEach {
            val max = it.value.maxByOrNull { attack ->
                when (attack) {
                    is GNSSAttack.Jamming.ContinuousWave -> 2
                    is GNSSAttack.Jamming.PRN -> 1
                    is GNSSAttack.Jamming.JammingDefault -> 0
                    else -> -1
                }
            }
            if (max != null) {
                nonDuplicateAttacks += max
            }
        }
        startedAttacks.keys.filterIsInstance<GNSSAttack.Spoofing>().flatMap { attack ->
            attack.affectedBands.map { band -> band to attack }
        }.groupBy({ it.first }, { it.second }).forEach {
            val max = it.value.maxByOrNull { attack ->
                when (attack) {
                    is GNSSAttack.Spoofing.TimeManipulation->3
                    is GNSSAttack.Spoofing.Meaconing -> 2
                    is GNSSAttack.Spoofing.Incoherent -> 1
                    is GNSSAttack.Spoofing.SpoofingDefault -> 0
                    else -> -1
                }
            }
            if (max != null) {
                nonDuplicateAttacks += max
            }
        }

        val mergedAttacks = mutableSetOf<GNSSAttack>()
        // Started attacks with the same title are merged. The first one in each group receives the
        // union of the group's bands on that same object, so the change is also seen through
        // startedAttacks.
        startedAttacks.keys.groupBy({it.title}, {it}).forEach{
            val mergedArrays = it.value.map { it.affectedBands }.flatten().toSet()
            it.value[0].affectedBands = mergedArrays

            mergedAttacks+= it.value[0]
        }

        // Default attacks give up bands already claimed by a specific attack of the same family.
        // For example, JammingDefault on {L1, L5} alongside ContinuousWave on {L1} keeps only
        // {L5}.
        mergedAttacks.forEach { attack ->   when(attack){
            is GNSSAttack.Jamming.JammingDefault -> {
                val toRemove=mergedAttacks.filterIsInstance<GNSSAttack.Jamming>().filter { it !is GNSSAttack.Jamming.JammingDefault }.map { it.affectedBands }.flatten().distinct()
                val set=attack.affectedBands.toMutableSet()
                set.removeAll(toRemove.toSet())
                attack.affectedBands=set
            }
            is GNSSAttack.Spoofing.SpoofingDefault -> {
                val toRemove=mergedAttacks.filterIsInstance<GNSSAttack.Spoofing>().filter { it !is GNSSAttack.Spoofing.SpoofingDefault }.map { it.affectedBands }.flatten().distinct()
                val set=attack.affectedBands.toMutableSet()
                set.removeAll(toRemove.toSet())
                attack.affectedBands=set
            }
            else -> {}
        }

        }



        //Return all the bands that have no attacks, and actually solved a PVT
        val finalBands = unaffectedBands.filter {
            (history[it]?.get(FIX_SUCCESFUL)?.peekLast() as? Boolean == true) && !mergedAttacks.map { it.affectedBands }.flatten().contains(it)
        }.toSet()
        // Measurements with a null band never match and are left out. Attacks whose band set
        // became empty after the trimming above are not reported.
        val returnPairList = measSvPairs.filter { finalBands.contains(it.first.gnssBand) }
        return (returnPairList to mergedAttacks.filter { it.affectedBands.isNotEmpty() }.toList())
    }

    /**
     * Sets the planar transform and the ECEF-to-local rotation (east, north, up rows) used to
     * compare each band's fix with the position filter.
     */
    fun setReferenceFrame(transform: CoordinateTransform, rotation: List<DoubleArray>) {
        // From the next call on, FIX_INNOVATION can be recorded for bands that solve.
        coordinateTransform = transform
        // Replaces any rotation given to the constructor.
        unitVectors = rotation
    }

    /**
     * Appends one value under its band and metric, creating the band's map and a queue with
     * dataCollectionTimeout on first use. Every caller passes timestampMillis as the
     * systemTimestamp argument, and null values are enqueued as-is.
     */
    private fun recordValue(
        band: GNSSBand,
        metric: MetricType,
        value: Any?,
        systemTimestamp: Long
    ) {
        history.getOrPut(band) { mutableMapOf() }
            .getOrPut(metric) { TimedQueue(null, params.dataCollectionTimeout) }
            .enqueue(value, systemTimestamp)
    }
}
