package se.daltaria.lib_map.pub.util

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

object MapUtils {

    /**
     * Calculate the bearing from starting point to destination point
     */
    fun calculateBearing(
        startLat: Double,
        startLng: Double,
        endLat: Double,
        endLng: Double
    ): Double {
        // Convert degrees to radians
        val startLatRadians = Math.toRadians(startLat)
        val startLngRadians = Math.toRadians(startLng)
        val destinationLatRadians = Math.toRadians(endLat)
        val destinationLngRadians = Math.toRadians(endLng)
        // Use the formula for calculating bearing
        // θ = atan2(sin Δlong ⋅ cos lat2, cos lat1 ⋅ sin lat2 − sin lat1 ⋅ cos lat2 ⋅ cos Δlong)
        val y = sin(destinationLngRadians - startLngRadians) * cos(destinationLatRadians)
        val x = cos(startLatRadians) * sin(destinationLatRadians) - sin(startLatRadians) * cos(
            destinationLatRadians
        ) * cos(
            destinationLngRadians - startLngRadians
        )
        // atan2 gives the angle of y / x in radians.
        // The result then needs to go from radians to degrees
        return (Math.toDegrees(atan2(y, x)) + 360) % 360
    }
}
