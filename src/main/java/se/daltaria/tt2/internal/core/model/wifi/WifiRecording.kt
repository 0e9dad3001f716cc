/*
 * Bundles a timestamp with Wi-Fi status updates and scans as a kotlinx.serialization class;
 * serialization, equals and hashCode still cover full list contents.
 */
package se.daltaria.tt2.internal.core.model.wifi

import kotlinx.serialization.Serializable

@Serializable
internal data class WifiRecording(
    val timestamp: Long,
    val wifiStatusUpdates: List<WifiStatusUpdate>,
    val wifiScans: List<WifiScan>
) {
    // Prints only the list sizes
    override fun toString(): String =
        "WifiRecording(timestamp=" + timestamp + ", wifiStatusUpdates=" + wifiStatusUpdates.size +
            ", wifiScans=" + wifiScans.size + ")"
}
