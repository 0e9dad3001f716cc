package se.tt2.vps.pub.models.gnss

/**
 * Broadcast ephemeris of one satellite (the Keplerian orbit elements of RINEX navigation data):
 * clock terms af0..af2, orbit elements, harmonic corrections, group delays and the week number of
 * the satellite's own time system.
 */
class KeplerParams(
    val svid: String,
    val type: ConstellationType,
    val af0: Double,
    val af1: Double,
    val af2: Double,
    val m0: Double,
    val deltaN: Double,
    val i0: Double,
    val omega0: Double,
    val omega: Double,
    iDot: Double,
    e: Double,
    val sqrtA: Double,
    val cuc: Double,
    val cus: Double,
    val crc: Double,
    val crs: Double,
    val cic: Double,
    val cis: Double,
    val omegaDot: Double,
    ionoParams: List<*>,
    val toe: Double,
    val tgd: Double? = null,
    val tgd1: Double? = null,
    val tgd2: Double? = null,
    val bgdE1e5a: Double? = null,
    val bgdE1e5b: Double? = null,
    val gpsWeek: Double? = null,
    val galWeek: Double? = null,
    bdsWeek: Double? = null,
    /** Whether the angles are given in semicircles (RINEX) rather than radians. */
    val unitInSemiCircles: Boolean = false
) {
    val idot: Double = iDot
    val ecc: Double = e
    val bdtWeek: Double? = bdsWeek
    val ionosphereParams: List<*> = ionoParams
}
