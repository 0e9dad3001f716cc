package se.tt2.vps.pub.models.coordinate

import kotlinx.serialization.Serializable
import kotlin.math.sqrt

/** Double-precision twin of [CoordinateF], used for geographic and projected coordinates. */
@Serializable
data class CoordinateD(
    val x: Double = 0.0,
    val y: Double = 0.0
) {
    fun distanceTo(other: CoordinateD): Double {
        val dx = x - other.x
        val dy = y - other.y
        return sqrt(dx * dx + dy * dy)
    }

    fun toCoordinateF(): CoordinateF = CoordinateF(x.toFloat(), y.toFloat())
}
