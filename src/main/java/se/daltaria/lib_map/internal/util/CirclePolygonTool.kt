package se.daltaria.lib_map.internal.util

import com.mapbox.geojson.Point

object CirclePolygonTool {

    /**
     * Returns steps + 1 points, the last equal to the first, so the ring is closed; steps must be
     * at least 1, or points[0] throws on the empty list.
     */
    fun generateCirclePolygon(center: Point, radius: Double, steps: Int = 512): List<Point> {
        val points = mutableListOf<Point>()
        var i = 0
        while (i < steps) {
            // Bearings run from 0 down to -360 * (steps - 1) / steps, so the points go
            // counterclockwise; with 4 steps they are 0, -90, -180 and -270.
            points.add(destination(center, radius, (i * -360.0) / steps))
            i += 1
        }
        points.add(points[0]) //There should be first and last point AT THE SAME PLACE
        return points
    }

    private const val PI = 3.141592653589793

    /**
     * Calculate the destination Point based on the given distance and bearing from the origin Point.
     */
    private fun destination(origin: Point, distance: Double, bearing: Double): Point {
        val longitude1 = degreesToRadians(origin.longitude())
        val latitude1 = degreesToRadians(origin.latitude())
        val bearingRadians = degreesToRadians(bearing)
        // The distance is treated as an angle in degrees of arc, so radius is in degrees, not
        // meters.
        val radDist = degreesToRadians(distance)
        val latitude2 =
            Math.asin(Math.sin(latitude1) * Math.cos(radDist) + Math.cos(latitude1) * Math.sin(radDist) * Math.cos(bearingRadians))
        val longitude2 =
            longitude1 + Math.atan2(
                (Math.sin(bearingRadians) * Math.sin(radDist) * Math.cos(latitude1)),
                (Math.cos(radDist) - Math.sin(latitude1) * Math.sin(latitude2))
            )
        return Point.fromLngLat(radiansToDegrees(longitude2), radiansToDegrees(latitude2))
    }

    /**
     * Convert degrees to radians
     */
    private fun degreesToRadians(degrees: Double): Double {
        // The remainder keeps the sign of the input, so -90 gives -PI/2 rather than 3PI/2.
        return degrees % 360 * PI / 180
    }

    /**
     * Convert radians to degrees
     */
    private fun radiansToDegrees(radians: Double): Double {
        return radians % (PI * 2) * 180 / PI
    }
}
