/*
 * Holds the satellite constellations to use, with presets for an empty list, four listed
 * constellations, and a default.
 */
package se.daltaria.tt2.pub.positionkit.settings

import se.daltaria.tt2_domain.model.generic.ConstellationType

data class GNSSSettings(
    val constellations: List<ConstellationType>
) {
    companion object {
        /**
         * The default is the same as getAll, and a new instance is built on each call.
         */
        fun getDefault() = getAll()
        fun getNone() = GNSSSettings(emptyList())
        fun getAll() = GNSSSettings(
            listOf(
                ConstellationType.CONSTELLATION_GPS,
                ConstellationType.CONSTELLATION_QZSS,
                ConstellationType.CONSTELLATION_GALILEO,
                ConstellationType.CONSTELLATION_BEIDOU
            )
        )
    }
}
