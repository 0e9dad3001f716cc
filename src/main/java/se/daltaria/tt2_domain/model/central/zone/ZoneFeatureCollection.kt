package se.daltaria.tt2_domain.model.central.zone

import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.util.extensions.polygonListFromLngLatToMeter

/**
 * The zones of one floor as read from the zone file, in longitude/latitude.
 * sharedZoneProperties holds the styling that applies where a zone sets none of its own.
 */
class ZoneFeatureCollection(
    val features: List<ZoneFeature>,
    val sharedZoneProperties: ZoneProperties? = null,
    var floorLevelId: Long = 0L
) {
    /**
     * Every zone whose outline has valid properties, in meters, with its label point (a valid
     * point whose parentId is the zone id), its entry points and trigger area, and the zones
     * whose parentId is its id as children.
     */
    fun toTT2Zones(converter: CoordinateConverter): List<TT2Zone> {
        val polygons = features.filterIsInstance<ZoneFeature.Polygon>()
            .filter { it.zoneProperties?.isValidPolygonProperties() == true }
        val points = features.filterIsInstance<ZoneFeature.Point>()
            .filter { it.zoneProperties?.isValidPointProperties() == true }

        fun toZone(polygon: ZoneFeature.Polygon): TT2Zone {
            val properties = polygon.zoneProperties!!
            return TT2Zone(
                floorLevelId = floorLevelId,
                id = polygon.id,
                name = properties.name!!,
                names = properties.names!!,
                polygonFeature = polygon.inMeterScale(converter),
                pointFeature = points.firstOrNull { it.zoneProperties?.parentId == polygon.id }
                    ?.inMeterScale(converter),
                entryPoints = properties.entryPoints?.map { it.asMeterScaleEntryPoint(converter) },
                triggerArea = properties.triggerPolygon?.polygonListFromLngLatToMeter(converter),
                childZones = polygons.filter { it.zoneProperties?.parentId == polygon.id && it !== polygon }
                    .map { toZone(it) },
                parentId = properties.parentId
            )
        }

        return polygons.map { toZone(it) }
    }
}
