/*
 * Serializable Wi-Fi access point with its identifier, BSSID list and an optional RTLS options id,
 * position and status; position alone can be reassigned.
 */
package se.daltaria.tt2_domain.model.central.wifi

import kotlinx.serialization.Serializable
import se.daltaria.tt2_domain.model.generic.CoordinateF

@Serializable
data class AccessPoint(
    val identifier: String,
    val bssids: List<String>,
    val rtlsOptionsId: Long? = null,
    var position: CoordinateF? = null,
    val status: Status? = null
) {
    /**
     * A decoded status may leave out connected, which then defaults to false.
     */
    @Serializable
    data class Status(
        val ssid: String,
        val rssi: Int,
        val connected: Boolean = false,
        val frequency: Int,
        val timestamp: Long
    )
}
