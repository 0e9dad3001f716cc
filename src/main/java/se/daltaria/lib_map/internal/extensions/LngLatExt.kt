/*
 * Builds CoordinateD, CoordinateF or Mapbox Points from LngLat by putting longitude in x and
 * latitude in y, with no unit conversion.
 */
package se.daltaria.lib_map.internal.extensions

import com.mapbox.geojson.Point
import se.daltaria.tt2_domain.model.generic.CoordinateD
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.LngLat

internal fun LngLat.toCoordinateD(): CoordinateD {
    return CoordinateD(longitude, latitude)
}

internal fun LngLat.toCoordinateF(): CoordinateF {
    // Narrowing to Float loses precision from the Double fields.
    return CoordinateF(longitude.toFloat(), latitude.toFloat())
}

internal fun LngLat.toPoint(): Point {
    return Point.fromLngLat(longitude, latitude)
}
