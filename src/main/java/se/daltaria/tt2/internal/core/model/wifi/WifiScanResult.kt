/*
 * Serializable entry for one access point in a scan, holding its identifiers, signal strength,
 * frequencies and a responder flag.
 */
package se.daltaria.tt2.internal.core.model.wifi

import kotlinx.serialization.Serializable

@Serializable
data class WifiScanResult(
    val ssid: String,
    val bssid: String,
    val rssi : Int,
    val frequency: Int,
    val centerFreq0: Int,
    val _80211mcResponder: Boolean
)
