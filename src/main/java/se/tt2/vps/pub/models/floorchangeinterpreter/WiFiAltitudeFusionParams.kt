/*
 * Holds the Wi-Fi force-go criterion for altitude fusion, defaulting to 100.
 */
package se.tt2.vps.pub.models.floorchangeinterpreter

data class WiFiAltitudeFusionParams(
    val wifiForceGoCriteria: Int = 100,
)
