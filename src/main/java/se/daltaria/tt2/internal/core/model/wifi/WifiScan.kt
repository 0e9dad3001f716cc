/*
 * Holds one Wi-Fi scan with two timestamps, a replaceable position and result list, serializable
 * through kotlinx.serialization.
 */
package se.daltaria.tt2.internal.core.model.wifi

import kotlinx.serialization.Serializable
import se.daltaria.tt2_domain.model.generic.CoordinateF

@Serializable
data class WifiScan (
    val nanoTimestamp : Long,
    val timestamp : Long,
    var realLifePosition : CoordinateF,
    var data : List<WifiScanResult>
)
