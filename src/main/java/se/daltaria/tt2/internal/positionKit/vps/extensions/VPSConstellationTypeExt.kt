/*
 * Converts GNSS constellation values from the VPS library enum into the domain enum entry with the
 * same name, either one value at a time or a whole list mapped element by element in its original
 * order.
 */
package se.daltaria.tt2.internal.positionKit.vps.extensions

import se.tt2.vps.pub.models.gnss.ConstellationType
import se.daltaria.tt2_domain.model.generic.ConstellationType as TT2ConstellationType

/**
 * An empty list gives an empty list, and the result always has the same size as the input.
 */
internal fun List<ConstellationType>.mapToVPSConstellationType(): List<TT2ConstellationType> {
    return map {
        it.toVPSConstellationType()
    }
}

internal fun ConstellationType.toVPSConstellationType(): TT2ConstellationType {
    // The `when` has no else branch, so any new library entry stops this from compiling until it
    // gets its own mapping.
    return when (this) {
        ConstellationType.CONSTELLATION_UNKNOWN -> TT2ConstellationType.CONSTELLATION_UNKNOWN
        ConstellationType.CONSTELLATION_GPS -> TT2ConstellationType.CONSTELLATION_GPS
        ConstellationType.CONSTELLATION_SBAS -> TT2ConstellationType.CONSTELLATION_SBAS
        ConstellationType.CONSTELLATION_GLONASS -> TT2ConstellationType.CONSTELLATION_GLONASS
        ConstellationType.CONSTELLATION_QZSS -> TT2ConstellationType.CONSTELLATION_QZSS
        ConstellationType.CONSTELLATION_BEIDOU -> TT2ConstellationType.CONSTELLATION_BEIDOU
        ConstellationType.CONSTELLATION_GALILEO -> TT2ConstellationType.CONSTELLATION_GALILEO
        ConstellationType.CONSTELLATION_IRNSS -> TT2ConstellationType.CONSTELLATION_IRNSS
    }
}
