/*
 * Holds the data kept for one floor in one mutable data class: its options, navigation graph, map
 * fence, zones, coordinate converters, access points, swap locations and geomagnetic values.
 */
package se.daltaria.tt2.internal.core.model.positionkit

import se.tt2.pathfinder.models.NavGraph
import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.converter.real.ICoordinateConverter
import se.daltaria.tt2_domain.model.central.location.RTLSOptions
import se.daltaria.tt2_domain.model.central.nav.mapfence.MapFence
import se.daltaria.tt2_domain.model.central.nav.offsetzones.OffsetZone
import se.daltaria.tt2_domain.model.central.swaplocation.SwapLocation
import se.daltaria.tt2_domain.model.central.wifi.AccessPoint
import se.daltaria.tt2_domain.model.central.zone.ZoneFeatureCollection

/**
 * Only rtlsOptions, navGraph, mapFence and coordinateConverter have no default. Because
 * coordinateConverter follows defaulted parameters, a caller that skips those must pass it by
 * name. Reassigning any var field changes equals and hashCode.
 */
data class FloorData(
    var rtlsOptions: RTLSOptions,
    var navGraph: NavGraph,
    var mapFence: MapFence,
    var zones: ZoneFeatureCollection? = null,
    var offsetZones : List<OffsetZone> = emptyList(),
    var metersToNextFloor: Float = DEFAULT_FLOOR_HEIGHT,
    var coordinateConverter: CoordinateConverter,
    var realWorldCoordinateConverter: ICoordinateConverter? = null,
    var accessPoints: List<AccessPoint>? = null,
    var swaplocations: List<SwapLocation>? = null,
    var geomagneticDeclination: Float? = null,
    var geomagneticInclination: Float? = null,
    var geomagneticMagnitude: Float? = null
) {
    companion object {
        /**
         * Used as the metersToNextFloor value when a caller omits it.
         */
        const val DEFAULT_FLOOR_HEIGHT = 3.6f
    }
}
