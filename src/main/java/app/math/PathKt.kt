/*
 * Dead-reckoning helpers that sum per-step vectors built from speeds and angles, one to scale a
 * path to a measured distance, one to integrate a position.
 */
package app.math

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import se.tt2.vps.pub.models.coordinate.CoordinateF

fun computeSpeedFactor(
    speeds: List<Float>?,
    turnAngles: List<Float>?,
    pathDistance: Float,
    speedFactorRange: Pair<Float, Float>,
    previousSpeedFactor: Float?,
    factorTolerance: Float,
): Float? {
    if (pathDistance <= 0) return null
    if (turnAngles == null) return null
    if (speeds == null) return null
    if (speeds.size != turnAngles.size) return null
    var zeroPoint = CoordinateF()
    var path = zeroPoint
    for (i in turnAngles.indices) {
        path = CoordinateF(
            path.x + speeds?.get(i)!! * cos(turnAngles[i]),
            path.y + speeds!![i] * sin(turnAngles[i])
        )
    }
    val pathLength = path.distanceTo(zeroPoint)
    // Speeds 1, 1 at angles 0, 0 reach (2, 0), length 2, so a distance of 3 gives a factor of 1.5.
    val speedFactor = pathDistance / pathLength
    if (speedFactor < speedFactorRange.first) return null
    if (speedFactor > speedFactorRange.second) return null
    // A factor that moved more than factorTolerance from the previous one is rejected as null.
    if (previousSpeedFactor != null) {
        if (abs(speedFactor - previousSpeedFactor) > factorTolerance) {
            return null
        }
    }
    return speedFactor
}

fun integratePath(
    angles: List<Float>,
    speeds: List<Float>,
    directions: List<Float>,
    startPosition: CoordinateF
): CoordinateF {
    require(angles.size == speeds.size && speeds.size == directions.size)
    var currentPosition = startPosition
    // Each step heads along its angle plus its direction offset; speed 2, angle 0, direction pi/2
    // from (0, 0) ends near (0, 2).
    for (i in angles.indices) {
        currentPosition = CoordinateF(
            currentPosition.x + speeds[i] * cos(angles[i] + directions[i]),
            currentPosition.y + speeds[i] * sin(angles[i] + directions[i]),
        )
    }
    return currentPosition
}
