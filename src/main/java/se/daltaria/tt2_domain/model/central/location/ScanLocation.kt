package se.daltaria.tt2_domain.model.central.location

import kotlinx.serialization.Serializable
import se.daltaria.tt2_domain.model.generic.CoordinateF

/**
 * A place on the floor where a code is scanned to start or stop navigation, in meters; direction
 * is the heading a user faces there, in degrees. type holds a [Type] value.
 */
@Serializable
data class ScanLocation(
    val id: Long = 0,
    val code: String,
    val xInMeters: Float,
    val yInMeters: Float,
    val direction: Double,
    val isRouteLocation: Boolean = false,
    val type: Int
) {
    val x: Float get() = xInMeters
    val y: Float get() = yInMeters

    val position: CoordinateF get() = CoordinateF(xInMeters, yInMeters)

    /** Null for a type number that is no [Type]. */
    val locationType: Type? get() = Type.values().firstOrNull { it.value == type }

    enum class Type(val value: Int) {
        START(0),
        STOP(1)
    }
}
