/*
 * Carries one serializable Wi-Fi reading for a bssid, with two timestamps and optional signal
 * fields.
 */
package se.tt2.vps.pub.models.wifi

import kotlinx.serialization.Serializable

/**
 * Only rssi and frequency are mutable; fields that default to null may be omitted when decoding.
 */
@Serializable
data class WifiStatusUpdate(
    val nanoTimestamp: Long,
    val systemTimestamp: Long,
    val bssid: String,
    val identifier: String? = null,
    val rtlsOptionsId: Long? = null,
    var rssi: Int? = null,
    var frequency: Int? = null
)
