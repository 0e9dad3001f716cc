/*
 * Replaces the parent's UUID or name match: each scan record is parsed into BleInfo and reported
 * only when it carries a valid signature.
 */
package dk.telvetro.scanandgo.kt.checkin

import android.bluetooth.le.ScanResult
import android.content.Context

class BleNgScanner(callback: ScannerCallback, context: Context) : BleAdvScanner(callback, context) {

    override fun process(result: ScanResult) {
        if (!isScanning) return
        val sr = result.scanRecord ?: return
        val info = BleInfo(sr, result.rssi)
        if (info.isValid) {
            notifyCallback(info)
        }
    }
}
