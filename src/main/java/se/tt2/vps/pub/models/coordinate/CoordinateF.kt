package se.tt2.vps.pub.models.coordinate

import kotlinx.serialization.Serializable
import kotlin.math.sqrt

/** A point on the floor map in metres (x east, y north of the map origin), or a lng/lat pair. */
@Serializable
data class CoordinateF(
    val x: Float = 0f,
    val y: Float = 0f
) {
    constructor(x: Double, y: Double) : this(x.toFloat(), y.toFloat())

    fun distanceTo(other: CoordinateF): Float = sqrt(distanceToSquared(other))

    fun distanceToSquared(other: CoordinateF): Float {
        val dx = x - other.x
        val dy = y - other.y
        return dx * dx + dy * dy
    }

    fun toCoordinateD(): CoordinateD = CoordinateD(x.toDouble(), y.toDouble())

    operator fun plus(other: CoordinateF): CoordinateF = CoordinateF(x + other.x, y + other.y)

    operator fun minus(other: CoordinateF): CoordinateF = CoordinateF(x - other.x, y - other.y)

    operator fun times(factor: Float): CoordinateF = CoordinateF(x * factor, y * factor)
}
