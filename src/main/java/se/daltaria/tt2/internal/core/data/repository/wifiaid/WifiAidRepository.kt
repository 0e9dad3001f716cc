/*
 * Keeps the last access point passed to updateCurrentAccessPoint in memory, storing a copy of it
 * or null, and onDestroy clears it back to null.
 */
package se.daltaria.tt2.internal.core.data.repository.wifiaid

import se.daltaria.tt2_domain.model.central.wifi.AccessPoint

class WifiAidRepository {

    private var _currentAccessPoint: AccessPoint? = null
    val currentAccessPoint: AccessPoint?
        get() = _currentAccessPoint

    fun updateCurrentAccessPoint(accessPoint: AccessPoint?) {
        _currentAccessPoint = accessPoint?.copy()
    }

    fun onDestroy() {
        _currentAccessPoint = null
    }
}
