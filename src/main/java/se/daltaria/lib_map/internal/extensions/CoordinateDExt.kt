/*
 * Makes Mapbox Points from CoordinateD values, either directly or after converting meters to
 * pixels to map coordinates.
 */
package se.daltaria.lib_map.internal.extensions

import com.mapbox.geojson.Point
import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.model.generic.CoordinateD

/**
 * x becomes longitude and y becomes latitude with no conversion, so the values must already be in
 * map units.
 */
internal fun CoordinateD.toPoint(): Point =
    Point.fromLngLat(this.x, this.y)

/**
 * Each axis is converted on its own through the same converter chain.
 */
internal fun CoordinateD.fromMeterToLngLatPoint(
    converter: CoordinateConverter
): Point {
    val x = converter
        .convertFromPixelsToMapCoordinate(
            converter.convertFromMetersToPixels(
                this.x
            )
        )

    val y = converter
        .convertFromPixelsToMapCoordinate(
            converter.convertFromMetersToPixels(this.y)
        )

    return Point.fromLngLat(x, y)
}
