/*
 * Maps a domain access point to the positioning library's model and yields null when the access
 * point has no position.
 */
package se.daltaria.tt2.internal.core.common.extensions

import se.daltaria.tt2_domain.model.central.wifi.AccessPoint
import se.tt2.vps.pub.models.wifi.AccessPoint as VPSAccessPoint

internal fun AccessPoint.toVPSAccessPoint(): VPSAccessPoint? {
    val accessPoint = this
    // Every result gets a fixed accuracy of 3f, and a missing rtlsOptionsId is sent as 0.
    return position?.let { pos ->
        val coordinate = VPSAccessPoint.Coordinate(
            x = pos.x,
            y = position?.y ?: return null,
            accuracy = 3f
        )

        VPSAccessPoint(
            identifier = accessPoint.identifier,
            rtlsOptionsId = accessPoint.rtlsOptionsId ?: 0,
            bssids = accessPoint.bssids,
            coordinate = coordinate
        )
    }
}
