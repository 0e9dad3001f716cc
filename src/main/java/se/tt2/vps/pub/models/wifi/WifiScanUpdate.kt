/*
 * Holds one serializable Wi-Fi scan snapshot: two timestamps plus a list of per-network readings
 * that can be replaced after construction.
 */
package se.tt2.vps.pub.models.wifi

import kotlinx.serialization.Serializable

@Serializable
data class WifiScanUpdate(
    val nanoTimestamp: Long,
    val systemTimestamp: Long,
    var data: List<ScanResult>
) {
    @Serializable
    data class ScanResult(
        val ssid: String,
        val bssid: String,
        val rssi: Int,
        val frequency: Int,
        val centerFreq0: Int,
        val _80211mcResponder: Boolean,
    )
}
