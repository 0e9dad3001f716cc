/*
 * Carries one serializable status reading for a BSSID: two timestamps, a frequency, and optional
 * identifier, options id, position and RSSI.
 */
package se.daltaria.tt2.internal.core.model.wifi

import kotlinx.serialization.Serializable
import se.daltaria.tt2_domain.model.generic.CoordinateF

/**
 * The nullable fields default to null, so serialized input may omit them; position and rssi are
 * mutable, so equals and hashCode change when they are set.
 */
@Serializable
data class WifiStatusUpdate(
    val nanoTimestamp: Long,
    val timestamp: Long,
    val bssid: String,
    val frequency: Int,
    val identifier: String? = null,
    val rtlsOptionsId: Long? = null,
    var position: CoordinateF? = null,
    var rssi: Int? = null
)
