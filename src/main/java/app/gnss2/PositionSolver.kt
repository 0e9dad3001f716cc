package app.gnss2

import se.tt2.vps.pub.models.gnss.ConstellationType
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
}
