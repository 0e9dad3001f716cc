/*
 * Scan power levels in cycle order, where next steps FAST to MEDIUM to SLOW and back to FAST.
 */
package dk.telvetro.scanandgo.kt.checkin

import android.bluetooth.le.ScanSettings

enum class BlePowerProfile(val mode: Int) {
    FAST(ScanSettings.SCAN_MODE_LOW_LATENCY),
    MEDIUM(ScanSettings.SCAN_MODE_BALANCED),
    SLOW(ScanSettings.SCAN_MODE_LOW_POWER)
    ;

    fun next(): BlePowerProfile {
        val list = values().toList()
        val index = list.indexOf(this) + 1
        // Past the last entry, wraps to index 0.
        return list[if (index >= list.size) 0 else index]
    }
}
