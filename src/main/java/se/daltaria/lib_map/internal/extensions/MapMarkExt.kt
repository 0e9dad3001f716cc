/*
 * Places a MapMark on the map by turning its meter position into pixels and then into a Point,
 * using the same converter.
 */
package se.daltaria.lib_map.internal.extensions

import com.mapbox.geojson.Point
import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.map.MapMark
import se.daltaria.tt2_domain.util.extensions.fromMeterToPixel

internal fun MapMark<*>.getMapBoxPoint(converter: CoordinateConverter): Point {
    return this.position
            .fromMeterToPixel(converter)
            .fromPixelsToPoint(converter)
}
