/*
 * Lists satellite navigation constellations, each with a display name, and resolves one-letter
 * codes to them through a fixed map in the companion object.
 */
package se.daltaria.tt2_domain.model.generic

import kotlinx.serialization.Serializable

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
        private val stringToType = mapOf(
            "U" to CONSTELLATION_UNKNOWN,
            "G" to CONSTELLATION_GPS,
            "S" to CONSTELLATION_SBAS,
            "R" to CONSTELLATION_GLONASS,
            "J" to CONSTELLATION_QZSS,
            "C" to CONSTELLATION_BEIDOU,
            "E" to CONSTELLATION_GALILEO,
            "I" to CONSTELLATION_IRNSS
        )
        fun fromCode(code: String): ConstellationType {
            // The code is uppercased before the lookup, so "g" gives CONSTELLATION_GPS; an
            // unmapped, empty or multi-letter code such as "GP" falls back to
            // CONSTELLATION_UNKNOWN instead of failing.
            return stringToType[code.uppercase()] ?: CONSTELLATION_UNKNOWN
        }
    }
}
