/*
 * Runs an unfiltered Bluetooth LE scan and reports each advertisement that lists a fixed service
 * UUID or carries a fixed device name as a terminal sighting. The base class's start and stop
 * drive doStart and doStop here. Results arrive on a private ScanCallback and pass through
 * process, which subclasses may override. process then hands notifyCallback a BleInfo built
 * without a scan record. The scan mode comes from the current power profile, and switchProfile
 * advances it by stopping, rotating and starting again.
 */
package dk.telvetro.scanandgo.kt.checkin

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.ParcelUuid

import androidx.core.util.ObjectsCompat

import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory

open class BleAdvScanner(callback: ScannerCallback, context: Context) : BleBaseScanner(callback, context) {
    companion object {
        private val MEE_SERVICE = ParcelUuid.fromString("cc9d3525-a9ba-4c96-be47-3f518d06b40b")
    }

    private val callback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            process(result)
        }

        override fun onBatchScanResults(results: List<ScanResult>) {
            for (result in results) process(result)
        }

        override fun onScanFailed(errorCode: Int) {
            AppLog.event(LogCategory.Checkin, "System rejects to scan BLE devices: $errorCode")
        }
    }

    /**
     * Starts at FAST and is read only when a scan begins, so a change takes effect on the next
     * start.
     */
    private var profile = BlePowerProfile.FAST

    override fun doStart(): Boolean {
        return startLeScan()
    }

    override fun doStop(): Boolean {
        (BluetoothAdapter.getDefaultAdapter() ?: return false).bluetoothLeScanner?.stopScan(callback)
        return true
    }

    internal open fun process(result: ScanResult) {
        // Results still delivered after stop are dropped here.
        if (!isScanning) return
        val sr = result.scanRecord ?: return
        val serviceUuids = sr.serviceUuids;
        // && binds tighter than ||, so a matching device name alone is enough even when no service
        // UUIDs are present.
        if (serviceUuids != null && serviceUuids.contains(MEE_SERVICE) || ObjectsCompat.equals(sr.deviceName, "MEETerminal")) {
            notifyCallback(BleInfo(null, result.rssi))
        }
    }

    private fun startLeScan(): Boolean {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        if (adapter == null || !adapter.isEnabled) return false
        val sb = ScanSettings.Builder().setScanMode(profile.mode)
        sb.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
        sb.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
        sb.setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT)
        // An empty filter list lets every advertisement through, so all matching happens in
        // process.
        val scanFilters: MutableList<ScanFilter> = ArrayList()
        adapter.bluetoothLeScanner.startScan(scanFilters, sb.build(), callback)
        return true
    }

    fun switchProfile() {
        stop()
        profile = profile.next()
        start()
    }
}
