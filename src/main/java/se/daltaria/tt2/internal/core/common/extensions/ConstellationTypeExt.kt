/*
 * Translates domain GNSS constellation types to the positioning library's enum, one value at a
 * time or over a whole list in its original order.
 */
package se.daltaria.tt2.internal.core.common.extensions

import se.daltaria.tt2_domain.model.generic.ConstellationType
import se.tt2.vps.pub.models.gnss.ConstellationType as VPSConstellationType

internal fun List<ConstellationType>.mapToVPSConstellationType(): List<VPSConstellationType> {
    return this.map { it.toVPSConstellationType() }
}

internal fun ConstellationType.toVPSConstellationType(): VPSConstellationType {
    return with(this) {
        // The when has no else branch, so adding a constant to the domain enum breaks compilation
        // until it is mapped here. Each case maps to the constant of the same name.
        when (this) {
            ConstellationType.CONSTELLATION_UNKNOWN -> VPSConstellationType.CONSTELLATION_UNKNOWN
            ConstellationType.CONSTELLATION_GPS -> VPSConstellationType.CONSTELLATION_GPS
            ConstellationType.CONSTELLATION_SBAS -> VPSConstellationType.CONSTELLATION_SBAS
            ConstellationType.CONSTELLATION_GLONASS -> VPSConstellationType.CONSTELLATION_GLONASS
            ConstellationType.CONSTELLATION_QZSS -> VPSConstellationType.CONSTELLATION_QZSS
            ConstellationType.CONSTELLATION_BEIDOU -> VPSConstellationType.CONSTELLATION_BEIDOU
            ConstellationType.CONSTELLATION_GALILEO -> VPSConstellationType.CONSTELLATION_GALILEO
            ConstellationType.CONSTELLATION_IRNSS -> VPSConstellationType.CONSTELLATION_IRNSS
        }
    }
}
