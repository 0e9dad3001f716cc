/*
 * Turns Mapbox Points back into domain coordinate types, either raw or through the converter into
 * meters, and measures distance between Points.
 */
package se.daltaria.lib_map.internal.extensions

import com.mapbox.geojson.Point
import com.mapbox.turf.TurfMeasurement
import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.model.generic.CoordinateD
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.LngLat

internal fun Point.toLngLat(): LngLat {
    // A Point carries only longitude and latitude, so the first argument is fixed at 0L and the
    // source at UNDEFINED.
    return LngLat(0L, this.longitude(), this.latitude(), source = LngLat.Source.UNDEFINED)
}

internal fun Point.toCoordinateF(): CoordinateF {
    return CoordinateF(
        x = this.longitude().toFloat(),
        y = this.latitude().toFloat()
    )
}

internal fun Point.toCoordinateD(): CoordinateD {
    return CoordinateD(
        x = this.longitude(),
        y = this.latitude()
    )
}

/**
 * Reverses the meter-to-point chain: each axis goes from map coordinate to pixels to meters, with
 * latitude in y and longitude in x, then narrows to Float.
 */
internal fun Point.toMeterCoordinateF(converter: CoordinateConverter): CoordinateF {
    val y = converter.convertFromPixelsToMeters(
        converter.convertFromMapCoordinateToPixels(
            this.latitude()
        )
    )

    val x = converter.convertFromPixelsToMeters(
        converter.convertFromMapCoordinateToPixels(
            this.longitude()
        )
    )

    return CoordinateF(
        x = x.toFloat(),
        y = y.toFloat()
    )
}

/**
 * Turf measures the great-circle distance between the two longitude/latitude points and returns it
 * in meters here.
 */
internal fun Point.distanceTo(point: Point): Double {
    return TurfMeasurement.distance(this, point, "meters")
}
