/*
 * Converts geometries from longitude/latitude to meters. The base Geometry function dispatches on
 * the concrete subtype, and each typed overload builds a new instance of that subtype with the
 * same type value and its coordinates passed through the matching list helper from
 * util.extensions.
 */
package se.daltaria.tt2_domain.model.generic.geojson.extensions

import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.model.generic.geojson.Geometry
import se.daltaria.tt2_domain.util.extensions.coordinateFromLngLatToMeter
import se.daltaria.tt2_domain.util.extensions.multiPolygonListFromLngLatToMeter
import se.daltaria.tt2_domain.util.extensions.polygonListFromLngLatToMeter

fun Geometry.fromLngLatToMeter(converter: CoordinateConverter): Geometry {
    // In each branch the smart cast makes the subtype overload the most specific match, so these
    // calls go to the typed functions below instead of back into this one.
    return when (this) {
        is Geometry.MultiPolygonGeometry -> this.fromLngLatToMeter(converter)
        is Geometry.PointGeometry -> this.fromLngLatToMeter(converter)
        is Geometry.PolygonGeometry -> this.fromLngLatToMeter(converter)
    }
}

fun Geometry.PointGeometry.fromLngLatToMeter(converter: CoordinateConverter): Geometry.PointGeometry {
    return Geometry.PointGeometry(
        type = this.type,
        coordinates = this.coordinates.coordinateFromLngLatToMeter(converter)
    )
}

fun Geometry.PolygonGeometry.fromLngLatToMeter(converter: CoordinateConverter): Geometry.PolygonGeometry {
    return Geometry.PolygonGeometry(
        type = this.type,
        coordinates = this.coordinates.polygonListFromLngLatToMeter(converter)
    )
}

fun Geometry.MultiPolygonGeometry.fromLngLatToMeter(converter: CoordinateConverter): Geometry.MultiPolygonGeometry {
    return Geometry.MultiPolygonGeometry(
        type = this.type,
        coordinates = this.coordinates.multiPolygonListFromLngLatToMeter(converter)
    )
}
