package app.gnss2

import se.tt2.vps.pub.models.gnss.ConstellationType
import se.tt2.vps.pub.models.gnss.GnssClock
import se.tt2.vps.pub.models.gnss.GnssMeasurement
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * GNSS geometry and signal helpers shared by the orbit models and the GNSS position engines.
 */
object PositionSolver {
    // WGS 84 ellipsoid
    private const val SEMI_MAJOR_AXIS = 6378137.0
    private const val FLATTENING = 1.0 / 298.257223563
    private const val ECCENTRICITY_SQUARED = FLATTENING * (2.0 - FLATTENING)

    /** Seconds in a GNSS week. */
    const val SECONDS_PER_WEEK = 604800.0

    /**
     * The time frame of one ephemeris: the satellite system's [week] and the time of ephemeris
     * [toe] in seconds of that week. BeiDou time runs 14 s behind GPS time.
     */
    class TimeFrame(val week: Int, val toe: Double, val type: ConstellationType) {
        /** Seconds since the start of the system's week numbering at the time of ephemeris. */
        val secondsSinceEpoch: Double get() = week * SECONDS_PER_WEEK + toe

        /** Offset of the system's time from GPS time in seconds. */
        val offsetFromGpsSeconds: Double
            get() = if (type == ConstellationType.CONSTELLATION_BEIDOU) -14.0 else 0.0
    }

    fun create(week: Int, toe: Double, type: ConstellationType): TimeFrame = TimeFrame(week, toe, type)

    /**
     * Earth-centred, earth-fixed coordinates in metres of a point at [latitude] and [longitude]
     * (degrees) and [altitude] metres above the WGS 84 ellipsoid.
     */
    fun geodeticToEcef(latitude: Double, longitude: Double, altitude: Double): Triple<Double, Double, Double> {
        val lat = Math.toRadians(latitude)
        val lon = Math.toRadians(longitude)
        val sinLat = sin(lat)
        val n = SEMI_MAJOR_AXIS / sqrt(1.0 - ECCENTRICITY_SQUARED * sinLat * sinLat)
        val x = (n + altitude) * cos(lat) * cos(lon)
        val y = (n + altitude) * cos(lat) * sin(lon)
        val z = (n * (1.0 - ECCENTRICITY_SQUARED) + altitude) * sinLat
        return Triple(x, y, z)
    }

    /**
     * Centred moving average of [data] over [window] samples (shorter at the ends), and what is
     * left of the data around it: (smoothed, residuals).
     */
    fun smooth(data: List<Double>, window: Int): Pair<List<Double>, List<Double>> {
        val half = (window.coerceAtLeast(1) - 1) / 2
        val smoothed = data.indices.map { i ->
            val from = (i - half).coerceAtLeast(0)
            val to = (i + half).coerceAtMost(data.size - 1)
            data.subList(from, to + 1).average()
        }
        return Pair(smoothed, data.indices.map { data[it] - smoothed[it] })
    }

    /**
     * Two-sided CUSUM change detection on [series]. The noise level sigma is the spread of the
     * series around its [trendWin]-sample moving average; the sums grow by how far each sample
     * lies above (below) the reference level beyond a slack of [kSigma] sigma, and a change is
     * declared once a sum has stayed above [hSigma] sigma for [dwell] samples and at least
     * [minSeparation] samples after the previous change. The reference level starts as the mean
     * of the first window and moves to the smoothed level at each change.
     *
     * @return the changes as (index, +1 for up or -1 for down), oldest first
     */
    fun detectTrends(
        series: List<Number>, kSigma: Double, hSigma: Double,
        trendWin: Int, minSeparation: Int, dwell: Int
    ): List<Pair<Int, Int>> {
        if (series.isEmpty()) return emptyList()
        val data = series.map { it.toDouble() }
        val (smoothed, residuals) = smooth(data, trendWin)
        val sigma = sqrt(residuals.sumOf { it * it } / residuals.size).takeIf { it > 0.0 } ?: 1e-9
        val k = kSigma * sigma
        val h = hSigma * sigma
        var reference = data.subList(0, trendWin.coerceIn(1, data.size)).average()
        var up = 0.0
        var down = 0.0
        var upCount = 0
        var downCount = 0
        var lastChange = Int.MIN_VALUE / 2
        val changes = ArrayList<Pair<Int, Int>>()
        for (i in data.indices) {
            up = maxOf(0.0, up + data[i] - reference - k)
            down = maxOf(0.0, down + reference - data[i] - k)
            upCount = if (up > h) upCount + 1 else 0
            downCount = if (down > h) downCount + 1 else 0
            val direction = when {
                upCount >= dwell -> 1
                downCount >= dwell -> -1
                else -> 0
            }
            if (direction != 0 && i - lastChange >= minSeparation) {
                changes.add(Pair(i, direction))
                lastChange = i
                reference = smoothed[i]
                up = 0.0; down = 0.0; upCount = 0; downCount = 0
            }
        }
        return changes
    }

    private const val SPEED_OF_LIGHT = 299792458.0
    private const val EARTH_ROTATION_RATE = 7.2921151467e-5
    private const val NANOS_PER_WEEK = 604_800_000_000_000L

    /** Receiver time of a measurement epoch (GPS time) from the clock's full and sub-ns bias. */
    private fun receiverTime(clock: GnssClock): HiResDateTime =
        HiResDateTime.of(clock.timeNanos - clock.fullBiasNanos, (clock.biasNanos * -1_000).toLong().toInt())

    /** Receive time of week in nanoseconds in the time scale of [type]. */
    private fun receiveTimeOfWeekNanos(time: HiResDateTime, measurement: GnssMeasurement, type: ConstellationType): Double {
        val offset = if (type == ConstellationType.CONSTELLATION_BEIDOU) 14_000_000_000L else 0L
        return Math.floorMod(time.wholeNs - offset, NANOS_PER_WEEK) + time.subPs / 1000.0 + measurement.timeOffsetNanos
    }

    /**
     * Pseudorange in metres of one satellite at the receive [time]: the signal's travel time
     * (receive time of week less the satellite's transmit time of week) times the speed of light,
     * corrected for the satellite's group delay when its source is known.
     */
    fun solveMeasurement(time: HiResDateTime, measurement: GnssMeasurement, source: GnssSource?): Double {
        var travelNanos = receiveTimeOfWeekNanos(time, measurement, measurement.constellationType) -
            measurement.receivedSvTimeNanos
        // The transmit time may still belong to the previous week.
        if (travelNanos < -NANOS_PER_WEEK / 2) travelNanos += NANOS_PER_WEEK
        if (travelNanos > NANOS_PER_WEEK / 2) travelNanos -= NANOS_PER_WEEK
        return travelNanos * 1e-9 * SPEED_OF_LIGHT - (source?.accuracy ?: 0.0) * SPEED_OF_LIGHT
    }

    /**
     * Single-epoch position and velocity from the measurements of satellites with known orbits:
     * iterated least squares from [initGuess] (ECEF metres) for the position and one receiver
     * clock bias per constellation, then least squares on the pseudorange rates for the velocity
     * and clock drifts. With [jd] above 0, while a residual is above [jd] metres and enough
     * satellites remain, the satellite whose removal leaves the smallest residuals is dropped.
     * [seed] is not used: the solution is deterministic.
     *
     * @return x, y, z, vx, vy, vz (ECEF), lat_deg, lon_deg, alt_m, residual and vel_residual (RMS
     * in m and m/s), num_sats, and clock_bias_<CONSTELLATION>_m / _mps per constellation; null
     * when there are too few satellites or the iteration does not converge
     */
    fun solve(
        measSvPairs: List<Pair<GnssMeasurement, GnssSource?>>,
        clock: GnssClock,
        initGuess: Triple<Double, Double, Double>,
        jd: Double,
        @Suppress("UNUSED_PARAMETER") seed: Int
    ): Map<String, Double>? {
        val time = receiverTime(clock)
        var sats = measSvPairs.mapNotNull { (m, s) -> s?.let { m to it } }
            .distinctBy { it.first.constellationType to it.first.svid }
        while (true) {
            val fix = solveOnce(sats, time, initGuess) ?: return null
            val worst = fix.second.indices.maxByOrNull { abs(fix.second[it]) } ?: return fix.first
            val types = sats.map { it.first.constellationType }.toSet().size
            if (jd <= 0.0 || abs(fix.second[worst]) <= jd || sats.size - 1 < 3 + types) return fix.first
            // Least squares spreads one satellite's error over the others, so the largest residual
            // need not be its own: drop the satellite whose removal leaves the smallest residuals.
            sats = sats.indices.map { i -> sats.filterIndexed { j, _ -> j != i } }.minBy { rest ->
                solveOnce(rest, time, initGuess)?.second?.maxOf { abs(it) } ?: Double.MAX_VALUE
            }
        }
    }

    private fun solveOnce(
        sats: List<Pair<GnssMeasurement, GnssSource>>,
        time: HiResDateTime,
        initGuess: Triple<Double, Double, Double>
    ): Pair<Map<String, Double>, DoubleArray>? {
        val types = sats.map { it.first.constellationType }.distinct()
        val n = sats.size
        val unknowns = 3 + types.size
        if (n < unknowns) return null

        val ranges = DoubleArray(n) { solveMeasurement(time, sats[it].first, sats[it].second) }
        val satPos = Array(n) { DoubleArray(3) }
        val satVel = Array(n) { DoubleArray(3) }
        val state = DoubleArray(unknowns).also {
            it[0] = initGuess.first; it[1] = initGuess.second; it[2] = initGuess.third
        }
        val residuals = DoubleArray(n)
        val geometry = Array(n) { DoubleArray(unknowns) }
        var converged = false
        for (iteration in 0 until 10) {
            for (i in 0 until n) {
                val (m, source) = sats[i]
                val clockBias = state[3 + types.indexOf(m.constellationType)]
                // Transmit time of week: receive time less the travel time without the clock bias.
                val transmitNanos = receiveTimeOfWeekNanos(time, m, m.constellationType) -
                    (ranges[i] - clockBias) / SPEED_OF_LIGHT * 1e9
                var p = source.getPositionAt(transmitNanos.toLong())
                val v = source.getVelocityAt(transmitNanos.toLong())
                // The satellite's clock offset from its polynomial, when its orbit carries it.
                val satClock = (source as? KeplerOrbit)?.params?.let { k ->
                    val dt = transmitNanos / 1e9 - k.toe
                    k.af0 + k.af1 * dt
                } ?: 0.0
                // Earth turns while the signal travels: rotate the satellite into the receive frame.
                val travel = (ranges[i] - clockBias) / SPEED_OF_LIGHT
                val angle = EARTH_ROTATION_RATE * travel
                p = Triple(
                    cos(angle) * p.first + sin(angle) * p.second,
                    -sin(angle) * p.first + cos(angle) * p.second,
                    p.third
                )
                satPos[i][0] = p.first; satPos[i][1] = p.second; satPos[i][2] = p.third
                satVel[i][0] = v.first; satVel[i][1] = v.second; satVel[i][2] = v.third
                val dx = p.first - state[0]
                val dy = p.second - state[1]
                val dz = p.third - state[2]
                val range = sqrt(dx * dx + dy * dy + dz * dz)
                residuals[i] = ranges[i] + satClock * SPEED_OF_LIGHT - (range + clockBias)
                geometry[i].fill(0.0)
                geometry[i][0] = -dx / range
                geometry[i][1] = -dy / range
                geometry[i][2] = -dz / range
                geometry[i][3 + types.indexOf(m.constellationType)] = 1.0
            }
            val step = leastSquares(geometry, residuals) ?: return null
            for (k in 0 until unknowns) state[k] += step[k]
            if (sqrt(step[0] * step[0] + step[1] * step[1] + step[2] * step[2]) < 1e-3) {
                converged = true
                break
            }
        }
        if (!converged || state.any { it.isNaN() }) return null

        // Velocity: the pseudorange rate is the satellite-receiver velocity along the line of
        // sight plus the receiver clock drift.
        val rates = DoubleArray(n)
        for (i in 0 until n) {
            val los = DoubleArray(3) { -geometry[i][it] }
            val satAlong = los[0] * satVel[i][0] + los[1] * satVel[i][1] + los[2] * satVel[i][2]
            rates[i] = sats[i].first.pseudorangeRateMetersPerSecond - satAlong
        }
        val velocity = leastSquares(geometry, rates)
        val velocityResiduals = velocity?.let { vel ->
            DoubleArray(n) { i -> rates[i] - (0 until unknowns).sumOf { geometry[i][it] * vel[it] } }
        }
        val (lat, lon, alt) = ecefToGeodetic(state[0], state[1], state[2])
        val result = LinkedHashMap<String, Double>()
        result["x"] = state[0]; result["y"] = state[1]; result["z"] = state[2]
        result["vx"] = velocity?.get(0) ?: Double.NaN
        result["vy"] = velocity?.get(1) ?: Double.NaN
        result["vz"] = velocity?.get(2) ?: Double.NaN
        result["lat_deg"] = lat; result["lon_deg"] = lon; result["alt_m"] = alt
        result["residual"] = sqrt(residuals.sumOf { it * it } / n)
        result["vel_residual"] = velocityResiduals?.let { r -> sqrt(r.sumOf { it * it } / n) } ?: Double.NaN
        result["num_sats"] = n.toDouble()
        types.forEachIndexed { k, type ->
            result["clock_bias_${type.name}_m"] = state[3 + k]
            result["clock_bias_${type.name}_mps"] = velocity?.get(3 + k) ?: Double.NaN
        }
        return result to residuals
    }

    /** Solves the normal equations of geometry * x = observed; null when they are singular. */
    private fun leastSquares(geometry: Array<DoubleArray>, observed: DoubleArray): DoubleArray? {
        val m = geometry[0].size
        val a = Array(m) { r -> DoubleArray(m + 1) }
        for (i in geometry.indices) {
            for (r in 0 until m) {
                for (c in 0 until m) a[r][c] += geometry[i][r] * geometry[i][c]
                a[r][m] += geometry[i][r] * observed[i]
            }
        }
        // Gaussian elimination with partial pivoting.
        for (col in 0 until m) {
            val pivot = (col until m).maxByOrNull { abs(a[it][col]) } ?: return null
            if (abs(a[pivot][col]) < 1e-12) return null
            val tmp = a[col]; a[col] = a[pivot]; a[pivot] = tmp
            for (r in 0 until m) {
                if (r == col) continue
                val f = a[r][col] / a[col][col]
                for (c in col..m) a[r][c] -= f * a[col][c]
            }
        }
        return DoubleArray(m) { a[it][m] / a[it][it] }
    }

    /** Latitude and longitude in degrees and height in metres of an ECEF point (WGS 84). */
    fun ecefToGeodetic(x: Double, y: Double, z: Double): Triple<Double, Double, Double> {
        val lon = atan2(y, x)
        val p = sqrt(x * x + y * y)
        var lat = atan2(z, p * (1.0 - ECCENTRICITY_SQUARED))
        var height = 0.0
        for (i in 0 until 6) {
            val sinLat = sin(lat)
            val n = SEMI_MAJOR_AXIS / sqrt(1.0 - ECCENTRICITY_SQUARED * sinLat * sinLat)
            height = p / cos(lat) - n
            lat = atan2(z, p * (1.0 - ECCENTRICITY_SQUARED * n / (n + height)))
        }
        return Triple(Math.toDegrees(lat), Math.toDegrees(lon), height)
    }
}
