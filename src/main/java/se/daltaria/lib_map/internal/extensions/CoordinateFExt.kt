/*
 * Turns pixel-space CoordinateF values into Mapbox Points or Android Locations with
 * toMapCoordinate on each axis, x as longitude and y as latitude.
 */
package se.daltaria.lib_map.internal.extensions

import android.location.Location
import com.mapbox.geojson.Point
import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.converter.toMapCoordinate
import se.daltaria.tt2_domain.model.generic.CoordinateF

internal fun CoordinateF.toPoint(): Point {
    // Only widens Float to Double, with no unit conversion, unlike fromPixelsToPoint.
    return Point.fromLngLat(x.toDouble(), y.toDouble())
}

internal fun CoordinateF.toLocation(converter: CoordinateConverter): Location {
    // Only latitude and longitude are set on this Location; its other fields keep their defaults.
    val location = Location("")

    location.latitude = y.toMapCoordinate(converter)

    location.longitude = x.toMapCoordinate(converter)

    return location
}

internal fun CoordinateF.fromPixelsToPoint(converter: CoordinateConverter): Point =
    Point.fromLngLat(x.toMapCoordinate(converter), y.toMapCoordinate(converter))
