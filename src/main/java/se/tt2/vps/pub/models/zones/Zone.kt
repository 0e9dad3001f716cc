package se.tt2.vps.pub.models.zones

import se.tt2.vps.pub.models.coordinate.CoordinateF

/**
 * A polygon zone of a floor that the engine reacts to. [coordinates] are GeoJSON polygon rings in
 * local metres (ring 0 is the outline), [zonePosition] is the zone's reference point.
 */
data class Zone(
    val id: String,
    val name: String,
    val coordinates: List<List<List<Double>>>,
    val zonePosition: CoordinateF,
    val type: Type
) {
    /** The reference point, under the name the particle filter reads it by. */
    val point: CoordinateF get() = zonePosition

    enum class Type { ENTER_EXIT }
}
