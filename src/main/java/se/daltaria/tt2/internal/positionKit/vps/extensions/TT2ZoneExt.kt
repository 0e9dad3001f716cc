/*
 * Converts domain zones to VPS zones, keeping only zones flagged as VPS zones. A zone is dropped
 * if its VPS type name does not match a Zone.Type constant or if it has no position that converts
 * to a coordinate.
 */
package se.daltaria.tt2.internal.positionKit.vps.extensions

import se.tt2.vps.pub.models.zones.Zone
import se.daltaria.tt2.internal.core.common.extensions.toVPSCoordinateF
import se.daltaria.tt2_domain.model.central.zone.TT2Zone

internal fun List<TT2Zone>.toVPSZones(): List<Zone> {
    return this.filter {
        it.polygonFeature.zoneProperties?.isVPSZone == true
    }.mapNotNull {
        it.toVPSZone()
    }
}

internal fun TT2Zone.toVPSZone(): Zone? {
    return this.polygonFeature.zoneProperties?.vpsZoneType?.let { vpsZoneType ->
        val type = try { Zone.Type.valueOf(vpsZoneType) } catch (e: Exception) { null }
        type?.let {
            getZonePosition()?.toVPSCoordinateF()?.let { zoneCoordinate ->
                Zone(
                    id = id,
                    name = name,
                    coordinates = polygonFeature.polygonGeometry.coordinates,
                    zonePosition = zoneCoordinate,
                    type = it
                )
            }
        }
    }
}
