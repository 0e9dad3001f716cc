package se.daltaria.tt2.internal.core.common.extensions

import se.daltaria.tt2.internal.core.model.wifi.WifiStatusUpdate
import se.tt2.vps.pub.models.wifi.WifiStatusUpdate as VPSWifiStatusUpdate

/** Transforms an internal WifiStatusUpdate to a VPS-Wifi specific version*/
public fun WifiStatusUpdate.toVPSWifiStatusUpdate(): VPSWifiStatusUpdate {
    // The fields are copied under the same names.
    return VPSWifiStatusUpdate(
        nanoTimestamp = nanoTimestamp,
        systemTimestamp = timestamp,
        bssid = bssid,
        identifier = identifier,
        rtlsOptionsId = rtlsOptionsId,
        rssi = rssi,
        frequency = frequency,
    )
}
