package se.daltaria.tt2.internal.core.common.extensions

import se.tt2.vps.pub.models.wifi.WifiScanUpdate
import se.daltaria.tt2.internal.core.model.wifi.WifiScan
import se.daltaria.tt2.internal.core.model.wifi.WifiScanResult

/** Transforms an internal WifiScan type to a VPS-Wifi specific version */
public fun WifiScan.toVPSWifiScanUpdate(): WifiScanUpdate {
    return WifiScanUpdate(
        nanoTimestamp = nanoTimestamp,
        systemTimestamp = timestamp,
        data = data.map { it.toVPSWifiScanResult() }
    )
}

/** Transforms an internal WifiScanResult type to a VPS-Wifi specific version */
public fun WifiScanResult.toVPSWifiScanResult(): WifiScanUpdate.ScanResult {
    // Every field keeps its name.
    return WifiScanUpdate.ScanResult(
        ssid = ssid,
        bssid = bssid,
        rssi = rssi,
        frequency = frequency,
        centerFreq0 = centerFreq0,
        _80211mcResponder = _80211mcResponder,
    )
}
