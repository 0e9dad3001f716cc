package se.tt2.vps.pub.models.gnss

import kotlinx.serialization.Serializable

/** A GNSS constellation; the entry order is Android's GnssStatus constellation numbering. */
@Serializable
enum class ConstellationType(val displayName: String) {
    CONSTELLATION_UNKNOWN("UNKNOWN"),
    CONSTELLATION_GPS("GPS"),
    CONSTELLATION_SBAS("SBAS"),
    CONSTELLATION_GLONASS("GLONASS"),
    CONSTELLATION_QZSS("QZSS"),
    CONSTELLATION_BEIDOU("BEIDOU"),
    CONSTELLATION_GALILEO("GALILEO"),
    CONSTELLATION_IRNSS("IRNSS");

    companion object {
        private val byLetter = mapOf(
            "U" to CONSTELLATION_UNKNOWN,
            "G" to CONSTELLATION_GPS,
            "S" to CONSTELLATION_SBAS,
            "R" to CONSTELLATION_GLONASS,
            "J" to CONSTELLATION_QZSS,
            "C" to CONSTELLATION_BEIDOU,
            "E" to CONSTELLATION_GALILEO,
            "I" to CONSTELLATION_IRNSS
        )

        /** From a RINEX one-letter system code ("G", "R", "E", …); anything else is UNKNOWN. */
        fun fromCode(code: String): ConstellationType = byLetter[code.uppercase()] ?: CONSTELLATION_UNKNOWN
    }
}
