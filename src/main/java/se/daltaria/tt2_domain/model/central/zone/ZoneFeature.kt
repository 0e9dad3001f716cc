package se.daltaria.tt2_domain.model.central.zone

import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.geojson.Geometry

/**
 * One zone feature of a floor: the zone's outline (Polygon) or the point its label stands on
 * (Point). Selection and visibility are the map's state for the feature.
 */
sealed class ZoneFeature {
    abstract val id: String
    abstract val zoneProperties: ZoneProperties?
    var isSelected: Boolean = false
    var isVisible: Boolean = true

    val properties: ZoneProperties? get() = zoneProperties

    abstract fun inMeterScale(converter: CoordinateConverter): ZoneFeature

    class Polygon(
        override val id: String,
        override val zoneProperties: ZoneProperties?,
        val polygonGeometry: Geometry.PolygonGeometry
    ) : ZoneFeature() {
        override fun inMeterScale(converter: CoordinateConverter) =
            Polygon(id, zoneProperties, polygonGeometry.inMeterScale(converter))
    }

    class Point(
        override val id: String,
        override val zoneProperties: ZoneProperties?,
        val pointGeometry: Geometry.PointGeometry
    ) : ZoneFeature() {
        val coordinate: CoordinateF
            get() = CoordinateF(pointGeometry.coordinates[0].toFloat(), pointGeometry.coordinates[1].toFloat())

        override fun inMeterScale(converter: CoordinateConverter) =
            Point(id, zoneProperties, pointGeometry.inMeterScale(converter))
    }
}
