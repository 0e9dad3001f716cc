/*
 * Checks PositionSolver.solve against pseudoranges built here in reverse, from a receiver at a
 * known geodetic point with a 1500 m clock bias and six satellites placed 21000 km out that never
 * move. measure turns each satellite into a GnssMeasurement whose transmit time holds range plus
 * bias plus any added error, and clock sets the GPS time those transmit times are read against.
 * The tests expect the solver to recover place and bias. They also expect it to leave out one
 * measurement with 400 m of error when a limit of 50 is passed, and to give null when too few
 * satellites are left.
 */
package app.gnss2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import se.tt2.vps.pub.models.gnss.ConstellationType
import se.tt2.vps.pub.models.gnss.GnssClock
import se.tt2.vps.pub.models.gnss.GnssMeasurement
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The single-epoch GNSS fix: pseudoranges made here from a receiver at a known place with a
 * known clock error, to satellites that stand still in ECEF.
 */
class PositionSolverTest {
    private val c = 299792458.0
    private val receiver = PositionSolver.geodeticToEcef(55.6761, 12.5683, 10.0)
    /**
     * The receiver's clock error as a distance: 1500 m is about 5.0 µs (1500 / c), added to every
     * pseudorange and expected back from the solver within 1 m.
     */
    private val clockBiasMeters = 1500.0
    /**
     * GPS week 2300 in nanoseconds plus 100000 s into that week; measure keeps only the part
     * within the week, 1e14 ns.
     */
    private val gpsTimeNanos = 2300L * 604_800_000_000_000L + 100_000_000_000_000L

    /**
     * Returns the same ECEF point for any time asked, with zero velocity, so the solver sees
     * exactly the positions the ranges were built from.
     */
    private class FixedSatellite(val position: Triple<Double, Double, Double>) : GnssSource {
        override fun getAccuracy() = 0.0
        override fun getPositionAt(timestampNanos: Long) = position
        override fun getVelocityAt(timestampNanos: Long) = Triple(0.0, 0.0, 0.0)
        override fun getType() = ConstellationType.CONSTELLATION_GPS
    }

    /** Satellites 21000 km away at the given elevations and azimuths (degrees) over the receiver. */
    private fun satellites(vararg elAz: Pair<Double, Double>): List<FixedSatellite> {
        val (x, y, z) = receiver
        val lat = Math.toRadians(55.6761); val lon = Math.toRadians(12.5683)
        val east = doubleArrayOf(-sin(lon), cos(lon), 0.0)
        val north = doubleArrayOf(-sin(lat) * cos(lon), -sin(lat) * sin(lon), cos(lat))
        val up = doubleArrayOf(cos(lat) * cos(lon), cos(lat) * sin(lon), sin(lat))
        return elAz.map { (el, az) ->
            val e = Math.toRadians(el); val a = Math.toRadians(az)
            // Unit vector in the local east-north-up frame, with azimuth clockwise from north:
            // elevation 90 gives up, and elevation 0 with azimuth 90 gives east.
            val d = DoubleArray(3) { cos(e) * sin(a) * east[it] + cos(e) * cos(a) * north[it] + sin(e) * up[it] }
            FixedSatellite(Triple(x + 2.1e7 * d[0], y + 2.1e7 * d[1], z + 2.1e7 * d[2]))
        }
    }

    /** The measurement of [sat]: transmit time from the true range (Earth turning meanwhile) plus [error] metres. */
    private fun measure(svid: Int, sat: FixedSatellite, error: Double = 0.0): Pair<GnssMeasurement, GnssSource?> {
        // Travel time by fixed-point iteration, starting near 2.1e7 / c ≈ 0.07 s. Each pass turns
        // the satellite's coordinates about the z axis by the angle Earth turns during the last
        // estimate (about 5.1e-6 rad) and recomputes the range, so the pseudorange matches a
        // receiver that turned with the Earth while the signal flew. The travel time changes only
        // slightly from one pass to the next.
        var travel = 0.07
        repeat(5) {
            val w = 7.2921151467e-5 * travel
            val (sx, sy, sz) = sat.position
            val rx = cos(w) * sx + sin(w) * sy - receiver.first
            val ry = -sin(w) * sx + cos(w) * sy - receiver.second
            val rz = sz - receiver.third
            travel = sqrt(rx * rx + ry * ry + rz * rz) / c
        }
        val towNanos = gpsTimeNanos % 604_800_000_000_000L
        // The transmit time is worked back so that (towNanos - sent) × c equals true range + clock
        // bias + error. Rounding to whole nanoseconds leaves at most about 0.15 m per measurement.
        val sent = towNanos - Math.round((travel * c + clockBiasMeters + error) / c * 1e9)
        return measurement(svid, sent) to sat
    }

    private fun measurement(svid: Int, receivedSvTimeNanos: Long) = GnssMeasurement(
        svid, 1, 0.0, 0, receivedSvTimeNanos, 10, 40.0, 38.0, 0.0, 0.1, 0, 0.0, 0.0, 1_575_420_000f, 0, 0.0,
        0.0, 0, 0.0, 0.0, "C", 0.0, 0.0, 0.0, 0.0, true, true, false, false, false, false, false, true,
        false, false, false, false
    )

    /**
     * The fourth value is 5e9 - gpsTimeNanos, so subtracting it from the second value gives back
     * exactly gpsTimeNanos, the instant measure takes its time of week from.
     */
    private val clock = GnssClock(
        18, 5_000_000_000L, 0.0, 5_000_000_000L - gpsTimeNanos, 0.0, 0.0, 0.0, 0.0, 0, 0L, 0.0, 0, 0.0, "",
        true, false, true, true, false, false, false, false, false, false, false, false
    )

    private val sky = satellites(80.0 to 0.0, 45.0 to 40.0, 30.0 to 120.0, 35.0 to 200.0, 25.0 to 280.0, 60.0 to 330.0)
    /**
     * The starting point is about 0.7° of latitude and 0.6° of longitude off and 10 m low, tens of
     * kilometres from the true place.
     */
    private val guess = PositionSolver.geodeticToEcef(55.0, 12.0, 0.0)

    @Test
    fun sixSatellitesGiveThePlaceTheClockErrorAndNoSpeed() {
        // A limit of 0.0 keeps every measurement, as the second test shows. The latitude tolerance
        // of 1e-5 degrees is about 1.1 m on the ground.
        val fix = PositionSolver.solve(sky.mapIndexed { i, s -> measure(i + 1, s) }, clock, guess, 0.0, 16252)!!
        assertEquals(55.6761, fix.getValue("lat_deg"), 1e-5)
        assertEquals(12.5683, fix.getValue("lon_deg"), 1e-5)
        assertEquals(10.0, fix.getValue("alt_m"), 1.0)
        assertEquals(clockBiasMeters, fix.getValue("clock_bias_CONSTELLATION_GPS_m"), 1.0)
        assertEquals(0.0, fix.getValue("vx"), 1e-6)
        assertEquals(6.0, fix.getValue("num_sats"), 0.0)
    }

    @Test
    fun aSatelliteFarOffIsDroppedWhenALimitIsSet() {
        // svid 3 (30° elevation, azimuth 120) gets 400 m of extra range; the other five are exact.
        val measured = sky.mapIndexed { i, s -> measure(i + 1, s, if (i == 2) 400.0 else 0.0) }
        // With a limit of 50 the 400 m outlier is left out. Five satellites still outnumber the
        // four unknowns, so the fix stays on the true place.
        val kept = PositionSolver.solve(measured, clock, guess, 50.0, 16252)!!
        assertEquals(5.0, kept.getValue("num_sats"), 0.0)
        assertEquals(55.6761, kept.getValue("lat_deg"), 1e-5)
        assertEquals(12.5683, kept.getValue("lon_deg"), 1e-5)
        // Without a limit every satellite is used and the fix is pulled off.
        val all = PositionSolver.solve(measured, clock, guess, 0.0, 16252)!!
        assertEquals(6.0, all.getValue("num_sats"), 0.0)
    }

    @Test
    fun fewerSatellitesThanUnknownsGiveNoFix() {
        // Three measurements cannot fix three position coordinates and the GPS clock bias, so
        // solve gives null rather than a fix.
        assertNull(PositionSolver.solve(sky.take(3).mapIndexed { i, s -> measure(i + 1, s) }, clock, guess, 0.0, 16252))
    }
}
