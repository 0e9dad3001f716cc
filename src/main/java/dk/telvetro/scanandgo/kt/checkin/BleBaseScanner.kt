/*
 * Gives Bluetooth LE scanners a shared start and stop lifecycle, with subclasses supplying doStart
 * and doStop. Starting registers a receiver for adapter state changes. It then gives up if LE, the
 * adapter or location permission is missing. If the adapter is disabled, it switches the adapter
 * on and waits; otherwise it scans at once. The receiver resumes scanning when the adapter reports
 * on, and after restart also when it reports off. isScanning means scanning is wanted, not only
 * that a scan runs, so it stays true while the adapter is being switched on.
 */
package dk.telvetro.scanandgo.kt.checkin

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager

import dk.telvetro.scanandgo.kt.util.PermissionsUtil
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory

abstract class BleBaseScanner(private val callback: ScannerCallback?, private val context: Context) {

    var isScanning: Boolean = false
        private set

    private var receiver: BroadcastReceiver? = null

    private var requestRestart: Boolean = false

    @Synchronized
    fun start() {
        if (isScanning) return
        isScanning = forceStart()
    }

    private fun forceStart(): Boolean {
        try {
            // Only a fresh start registers a receiver; calls from handleBroadcast run while
            // isScanning is true and keep the existing one.
            if (!isScanning) {
                receiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        handleBroadcast(intent)
                    }
                }
                val filter = IntentFilter()
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                context.registerReceiver(receiver, filter)
            }
            if (checkBleUnavailable(context)) {
                return false
            }
            if (checkBleDisabled()) {
                // Set before recreate, which returns at once unless isScanning is true; it also
                // lets handleBroadcast resume the scan on STATE_ON.
                isScanning = true
                recreate()
                return true
            }
            isScanning = doStart()
            return isScanning
        } catch (x: Exception) {
            AppLog.ex(LogCategory.Checkin, x)
            isScanning = false
            return false
        }
    }

    @Synchronized
    fun stop() {
        // Cleared on every stop; restart sets it again only after this call returns.
        requestRestart = false;
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver)
            } catch (x: Exception) {
                AppLog.ex(LogCategory.Checkin, x)
            }
            receiver = null
        }
        if (!isScanning) return
        try {
            // isScanning stays true when doStop reports failure, and stays unchanged when doStop
            // throws.
            isScanning = !doStop()
        } catch (x: Exception) {
            AppLog.ex(LogCategory.Checkin, x)
        }
    }

    protected abstract fun doStart(): Boolean
    protected abstract fun doStop(): Boolean
    @Synchronized
    internal fun notifyCallback(info: BleInfo) {
        try {
            callback?.terminalFound(info)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun checkBleUnavailable(context: Context): Boolean {
        return !context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) ||
                BluetoothAdapter.getDefaultAdapter() == null ||
                !PermissionsUtil.hasLocationPermissions(context)
    }

    private fun checkBleDisabled(): Boolean {
        // A missing adapter counts as not disabled; checkBleUnavailable has already rejected that
        // case in forceStart.
        return BluetoothAdapter.getDefaultAdapter()?.isEnabled?.not() ?: false
    }

    // Turns the adapter back on while scanning is requested.
    @Synchronized
    private fun recreate() {
        if (!isScanning) return
        try {
            BluetoothAdapter.getDefaultAdapter().apply {
                if (!isEnabled) {
                    enable()
                }
            }
        } catch (ex: Exception) {
            AppLog.ex(LogCategory.Checkin, ex)
        }
    }

    private fun handleBroadcast(intent: Intent) {
        try {
            // States arriving while no scan is wanted are ignored.
            if (BluetoothAdapter.ACTION_STATE_CHANGED == intent.action && isScanning) {
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    BluetoothAdapter.STATE_ON -> {
                        AppLog.event(LogCategory.Checkin, "BLE on")
                        forceStart()
                    }
                    BluetoothAdapter.STATE_OFF -> {
                        AppLog.event(LogCategory.Checkin, "BLE off")
                        // Only a pending restart turns an off state into a new start; other off
                        // states keep isScanning set so a later STATE_ON resumes.
                        if (requestRestart) {
                            requestRestart = false
                            forceStart()
                        }
                    }
                }
            }
        } catch (x: java.lang.Exception) {
            AppLog.ex(LogCategory.Checkin, x)
        }
    }

    /**
     * Stops, flags the restart and switches the adapter off; forceStart re-registers the receiver
     * so the resulting state broadcasts reach handleBroadcast.
     */
    fun restart() {
        stop()
        requestRestart = true
        BluetoothAdapter.getDefaultAdapter().disable()
        forceStart()
    }

    interface ScannerCallback {
        fun terminalFound(info: BleInfo)
    }
}
