package app.gnss2

import se.tt2.vps.pub.models.gnss.ConstellationType
import se.tt2.vps.pub.models.gnss.KeplerParams
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class KeplerOrbit(var params: KeplerParams) : GnssSource {
    /**
     * The solver is built on first use, so gpsWeek can throw here if the week field for the
     * constellation is null or the type is unsupported.
     */
    private val solver by lazy { PositionSolver.create(gpsWeek(), params.toe, params.type) }

    private val mu = 3.986004418e14  // Earth's gravitational constant (m^3/s^2)
    private val earthRate = 7.2921151467e-5 // Earth's rotation rate (rad/s)

    /**
     * Returns the group delay field chosen per constellation, or 0.0 when it is absent or the
     * constellation is not listed.
     */
    override fun getAccuracy(): Double {
        return when (params.type) {
            ConstellationType.CONSTELLATION_GPS -> params.tgd ?: 0.0
            ConstellationType.CONSTELLATION_GALILEO -> params.bgdE1e5a ?: 0.0
            ConstellationType.CONSTELLATION_QZSS -> params.tgd ?: 0.0
            ConstellationType.CONSTELLATION_BEIDOU -> params.tgd1 ?: 0.0
            else -> 0.0
        }
    }

    override fun getVelocityAt(receiverElapsedRealtimeNanos: Long): Triple<Double, Double, Double> {
        // Step 1: Convert epoch time to seconds since Toe
        var tk = (receiverElapsedRealtimeNanos - // t now is in seconds since TOE
                (params.toe * 1e9).toLong()).toDouble() /
                1e9

        // Ensure time is within the valid range of the ephemeris (+/- 3.5 days)
        if (tk > 302400) tk -= PositionSolver.SECONDS_PER_WEEK // Subtract 7 days in seconds
        else if (tk < -302400) tk += PositionSolver.SECONDS_PER_WEEK // Add 7 days in seconds

        // Step 2: Calculate mean anomaly (Mk)
        val M0 = params.m0 * semiCircleScale()
        // sqrtA squared is the semi-major axis A, so this is sqrt(mu / A^3), the mean motion in
        // rad/s.
        val n0 = sqrt(mu / params.sqrtA.pow(2).pow(3))
        val n = n0 + (params.deltaN * semiCircleScale())
        val Mk = M0 + n * tk

        // Step 3: Solve Kepler's Equation iteratively to find eccentric anomaly (Ek)
        var Ek = Mk
        val ecc = params.ecc

        // Newton iteration on E - e sin E = M, capped at ten steps; it stops early once the step
        // falls under 1e-12 rad, otherwise the last estimate is used as is.
        for (i in 0..9) {
            val deltaEk = (Ek - (ecc * sin(Ek)) - Mk) / (1 - ecc * cos(Ek))
            Ek -= deltaEk
            if (abs(deltaEk) < 1e-12) break
        }

        // Step 4: True anomaly (vk)
        val vk = atan2(
            sqrt(1 - ecc * ecc) * sin(Ek),
            (cos(Ek) - ecc)
        )

        // Step 5: Argument of Latitude
        val phik = vk + (params.omega * semiCircleScale())

        // Step 6: Corrections for harmonic perturbations
        val du = params.cuc * cos(2 * phik) + params.cus * sin(2 * phik)
        val dr = params.crc * cos(2 * phik) + params.crs * sin(2 * phik)
        val di = params.cic * cos(2 * phik) + params.cis * sin(2 * phik)

        // Step 7: Corrected values
        val uk = phik + du
        val rk = (params.sqrtA.pow(2) * (1 - ecc * cos(Ek))) + dr
        val ik = (params.i0 * semiCircleScale()) + di

        // Step 8: Positions in orbital plane
        val xPrime = rk * cos(uk)
        val yPrime = rk * sin(uk)

        // Step 9: Corrected longitude of ascending node
        val omega0 = params.omega0 * semiCircleScale() + (params.omegaDot - earthRate) * tk - params.toe * earthRate

        // Step 10: Calculate velocity
        // 1. First derivatives of main quantities
        val dEk = n / (1 - ecc * cos(Ek))  // Eccentric anomaly rate
        // The True anomaly rate comes from differentiating atan2 of the true anomaly; it equals
        // sqrt(1-e^2) * dEk / (1 - e cos Ek).
        val dvk = sqrt(1 - ecc * ecc) * dEk / (1 - ecc * cos(Ek))  // True anomaly rate
        val dphik = dvk  // Argument of latitude rate

        // 2. Rate of corrections
        // very similar to du, dr, di from previous steps but using the rate
        val ddu = 2 * dphik * (-params.cuc * sin(2 * phik) + params.cus * cos(2 * phik))
        val ddr = 2 * dphik * (-params.crc * sin(2 * phik) + params.crs * cos(2 * phik))
        val ddi = 2 * dphik * (-params.cic * sin(2 * phik) + params.cis * cos(2 * phik))

        // 3. Rate of corrected values
        val dUk = dphik + ddu  // Corrected argument of latitude rate
        // The derivative of A(1 - e cos Ek) is A e sin Ek times dEk.
        val drk = params.sqrtA.pow(2) * ecc * sin(Ek) * dEk +
                ddr  // Corrected radius rate
        // The rate includes idot, while the inclination here omits the idot * tk term that
        // getPositionAt adds.
        val dik = params.idot * semiCircleScale() + ddi  // Corrected inclination rate

        // 4. Position derivatives in orbital plane
        val dxPrime = drk * cos(uk) - rk * sin(uk) * dUk
        val dyPrime = drk * sin(uk) + rk * cos(uk) * dUk

        // 5. Correct Earth rotation rate
        val domega0dt = params.omegaDot - earthRate

        // 6. Velocity in ECEF coordinates
        val vx = dxPrime * cos(omega0) - xPrime * sin(omega0) * domega0dt -
                (dyPrime * cos(ik) - yPrime * sin(ik) * dik) * sin(omega0) -
                yPrime * cos(ik) * cos(omega0) * domega0dt

        // Each ECEF term is the product-rule derivative of the position rotation in getPositionAt,
        // with omega0 advancing at omegaDot minus Earth rotation.
        val vy = dxPrime * sin(omega0) + xPrime * cos(omega0) * domega0dt +
                (dyPrime * cos(ik) - yPrime * sin(ik) * dik) * cos(omega0) -
                yPrime * cos(ik) * sin(omega0) * domega0dt

        // z = yPrime sin(ik), so its rate is dyPrime sin(ik) plus yPrime cos(ik) times dik.
        val vz = dyPrime * sin(ik) + yPrime * cos(ik) * dik

        return Triple(vx, vy, vz)
    }

    override fun getPositionAt(receiverElapsedRealtimeNanos: Long): Triple<Double, Double, Double> {
        // Step 1: Convert GPS time to seconds since Toe
        var tk = (receiverElapsedRealtimeNanos - // t now is in seconds since TOE
                (params.toe * 1e9).toLong()).toDouble() / 1e9

        // Ensure time is within the valid range of the ephemeris (+/- 3.5 days)
        if (tk > 302400) tk -= PositionSolver.SECONDS_PER_WEEK // Subtract 7 days in seconds
        else if (tk < -302400) tk += PositionSolver.SECONDS_PER_WEEK // Add 7 days in seconds

        // Step 2: Calculate mean anomaly (Mk)
        val n0 = sqrt(mu / params.sqrtA.pow(2).pow(3))
        val n = n0 + (params.deltaN * semiCircleScale())
        // Time is folded by one week, 604800 s, when beyond half a week, 302400 s, so an epoch
        // just across a week rollover still lands near toe.
        val Mk = n * tk + (params.m0 * semiCircleScale())

        // Step 3: Solve Kepler's Equation iteratively to find eccentric anomaly (Ek)
        var Ek = Mk
        val ecc = params.ecc

        for (i in 0..9) {
            val deltaEk = (Ek - (ecc * sin(Ek)) - Mk) / (1 - ecc * cos(Ek))
            Ek -= deltaEk
            if (abs(deltaEk) < 1e-12) break
        }

        // Step 4: True anomaly (vk)
        val vk = atan2(
            sqrt(1 - ecc * ecc) * sin(Ek),
            (cos(Ek) - ecc)
        )

        // Step 5: Argument of Latitude
        val phik = vk + (params.omega * semiCircleScale())

        // Step 6: Corrections for harmonic perturbations
        val du = params.cuc * cos(2 * phik) + params.cus * sin(2 * phik)
        val dr = params.crc * cos(2 * phik) + params.crs * sin(2 * phik)
        val di = params.cic * cos(2 * phik) + params.cis * sin(2 * phik)

        // Step 7: Corrected values
        val uk = phik + du
        val rk = (params.sqrtA.pow(2) * (1 - ecc * cos(Ek))) + dr
        // The inclination grows linearly with idot from toe.
        val ik = (params.i0 * semiCircleScale()) + di + (params.idot * semiCircleScale()) * tk

        // Step 8: Positions in orbital plane
        val xPrime = rk * cos(uk)
        val yPrime = rk * sin(uk)

        // Step 9: Corrected longitude of ascending node
        val omega0 = params.omega0 * semiCircleScale() + (params.omegaDot - earthRate) * tk - params.toe * earthRate

        // Step 10: Convert to ECEF coordinates
        val x = xPrime * cos(omega0) - yPrime * cos(ik) * sin(omega0)
        val y = xPrime * sin(omega0) + yPrime * cos(ik) * cos(omega0)
        val z = yPrime * sin(ik)

        return Triple(x, y, z)
    }

    fun getAf1() = params.af1
    fun getAf2() = params.af2
    fun getBgdE1e5a() = params.bgdE1e5a
    fun getIonosphereParams() = params.ionosphereParams
    fun getTgd() = params.tgd
    override fun getType() = params.type
    /**
     * Angular parameters are scaled by PI only when stored in semicircles, so one semicircle
     * becomes PI rad; otherwise they are used as radians.
     */
    fun semiCircleScale() = if (params.unitInSemiCircles) PI else 1.0
    /**
     * QZSS shares the GPS week field; any constellation not listed raises an error.
     */
    fun gpsWeek(): Int {
        return when (params.type) {
            ConstellationType.CONSTELLATION_GPS -> checkNotNull(params.gpsWeek) { "gpsWeek can't be null for type ${params.type}" }
            ConstellationType.CONSTELLATION_GALILEO -> checkNotNull(params.galWeek) { "galWeek can't be null for type ${params.type}" }
            ConstellationType.CONSTELLATION_BEIDOU -> checkNotNull(params.bdtWeek) { "bdtWeek can't be null for type ${params.type}" }
            ConstellationType.CONSTELLATION_QZSS -> checkNotNull(params.gpsWeek) { "gpsWeek can't be null for type ${params.type}" }
            else -> error("Unsupported GNSS system ${params.type}")
        }.toInt()
    }
}
