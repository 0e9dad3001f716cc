package se.daltaria.lib_map.internal.extensions

import com.mapbox.geojson.Point
import se.daltaria.tt2_domain.model.generic.CoordinateD

/**
 * centroid is the average of all pieces, or the mean x, mean y, mean z, etc..
 */
internal fun List<CoordinateD>.findCentroid(): CoordinateD {
    var sumX = 0.0
    var sumY = 0.0

    this.forEach {
        sumX += it.x
        sumY += it.y
    }

    // An empty list divides 0.0 by zero, giving NaN for both axes rather than throwing.
    val centerX = sumX / this.size
    val centerY = sumY / this.size

    return CoordinateD(centerX, centerY)
}

/**
 * Sorts vertices clockwise starting from the top right corner.
 */
internal fun List<CoordinateD>.sortVerticiesClockwise(): List<CoordinateD> {
    // Angles are measured from the centroid with atan2(dx, dy), so zero points straight up and
    // grows clockwise; adding 360 then taking modulo keeps them in 0 to 360.
    val center = this.findCentroid()
    return this.sortedWith { c1: CoordinateD, c2: CoordinateD ->
        val angle1 = (Math.toDegrees(Math.atan2(c1.x - center.x, c1.y - center.y)) + 360) % 360
        val angle2 = (Math.toDegrees(Math.atan2(c2.x - center.x, c2.y - center.y)) + 360) % 360

        angle1.compareTo(angle2)
    }
}

/**
 * Index 0 is longitude and index 1 latitude; fewer than two elements throws.
 */
internal fun List<Double>.toMapboxPoint(): Point {
    return Point.fromLngLat(this[0], this[1])
}
