/*
 * Holds one position report for a device in a store: x/y coordinates, a radius in meters, and
 * optional tags and lngLat list.
 */
package se.daltaria.tt2_domain.model.central

data class DevicePosition(
    val id: String,
    val storeId: Long,
    val rtlsOptionsId: Long?,
    val x: Double,
    val y: Double,
    val radiusInMeters: Double,
    val description: String,
    val timestamp: String,
    val tags: Map<String, String>?,
    val lngLat: List<Double>?,
    val state: String
) {
    /**
     * The state property above is a plain String, so this type does not tie it to these enum
     * values.
     */
    enum class DevicePositionState { ACTIVE, IDLE, CHARGING }
}
