/*
 * Periodically requests WiFi scans and polls the current connection, publishing both as
 * PositionKit events on the default EventBus. start() sets isRunning and launches two IO
 * coroutines under one shared SupervisorJob. One reads connectionInfo every second, refreshes the
 * stored access point when its BSSID is known, and posts a Status event. The other requests a scan
 * every 40 seconds. Results reach wifiScanReceiver, which callers register with getIntentFilter(),
 * and are turned into a Scan event.
 */
package se.daltaria.tt2.internal.controllers.wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitActionEvent
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.domain.usecase.wifi.GetAccessPointMatchingBssidUseCase
import se.daltaria.tt2.internal.core.domain.usecase.wifi.UpdateCurrentAccessPointUseCase
import se.daltaria.tt2.internal.core.model.wifi.WifiScan
import se.daltaria.tt2.internal.core.model.wifi.WifiScanResult
import se.daltaria.tt2.internal.core.model.wifi.WifiStatusUpdate
import se.daltaria.tt2.internal.di.TT2Injector
import se.daltaria.tt2.internal.positionKit.vps.VPSTimestamp
import se.daltaria.tt2_domain.model.central.wifi.AccessPoint
import se.daltaria.tt2_domain.model.generic.CoordinateF

/**
 *  Controller that handles scanning of surrounding WiFi networks
 */
internal class WiFiController(val wifiMgr: WifiManager) {

    /**
     * Set by the inject call in init; reading either use case before that would throw.
     */
    @Inject lateinit var getAccessPointMatchingBssidUseCase: GetAccessPointMatchingBssidUseCase
    @Inject lateinit var updateCurrentAccessPointUseCase: UpdateCurrentAccessPointUseCase

    /**
     * With a SupervisorJob, a failure in one loop does not cancel the other loop or the scope.
     */
    var job: CompletableJob = SupervisorJob()
    var scope = CoroutineScope(Dispatchers.IO + job)

    var isRunning = false

    /**
     *  Scan processing: turns the latest scan results into a WifiScan event
     */
    val wifiScanReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // RSSI_CHANGED intents, also matched by the filter, do not carry this extra, so the
            // default false sends them to the else branch.
            if (intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)) {
                TT2Log.d("WiFiController ${this@WiFiController} onReceive: success: Size: ${wifiMgr.scanResults.size}")
                // Read once so the mapped list is a single snapshot; the log line above reads
                // scanResults separately.
                val updatedScanResults = wifiMgr.scanResults

                val results = updatedScanResults.map {
                    WifiScanResult(
                            ssid = it.SSID,
                            bssid = it.BSSID,
                            rssi = it.level,
                            frequency = it.frequency,
                            centerFreq0 = it.centerFreq0,
                            _80211mcResponder = it.is80211mcResponder(),
                    )
                }
                // Carries two clocks: VPSTimestamp nanos for ordering and wall-clock milliseconds.
                EventBus.getDefault().post(
                        PositionKitActionEvent.WifiEvent.Scan(
                                WifiScan(
                                        VPSTimestamp.nanos(),
                                        System.currentTimeMillis(),
                                        CoordinateF(0f, 0f),
                                        results
                                )
                        )
                )
            } else {
                TT2Log.d("WiFiController onReceive: not success")
            }
        }
    }

    init {
        // Runs after the property initializers above, so the receiver and scope already exist, but
        // the loops need the injected use cases set here first.
        TT2Injector.coreComponent.inject(this)
    }

    /**
     * Builds a new filter on each call; the same receiver handles every action in it.
     */
    fun getIntentFilter(): IntentFilter = IntentFilter().apply {
        addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        addAction(WifiManager.RSSI_CHANGED_ACTION)
        addAction(WifiManager.EXTRA_NEW_RSSI)
    }

    fun start() {
        TT2Log.d("WiFiController $this onStart, isRunning=$isRunning")
        // A repeated start() while running does nothing, so two pairs of loops are never started.
        if (isRunning) return
        isRunning = true

        startWifiScanning()
    }

    fun stop() {
        TT2Log.d("WiFiController $this onStop, isRunning=$isRunning")
        isRunning = false
        // cancelChildren ends both loops but leaves the job active, so a later start() can launch
        // again in the same scope.
        job.cancelChildren()
    }

    private fun startWifiScanning() {

        val REQUEST_STATUS_DELAY_MS = 1000L
        // Polls the current connection and publishes its status
        scope.launch {
            // Checked once per turn. stop() also cancels both loops at once, so a later start()
            // launches a fresh pair with no old loops left beside it.
            while (isRunning) {
                wifiMgr.connectionInfo?.let {
                    // A status is published only when all four connection fields are present.
                    if (it.bssid != null && it.frequency != null && it.rssi != null && it.ssid != null) {
                        val timeMs = System.currentTimeMillis()
                        val key = VPSTimestamp.nanos()

                        // An unknown BSSID skips the store update, but the status event below is
                        // still posted.
                        val keyAP = getAccessPointMatchingBssidUseCase(it.bssid)
                        if (keyAP != null) {
                            // connected is always true because this status comes from the
                            // current connection info.
                            val curAP = AccessPoint.Status(
                                    ssid = it.ssid,
                                    rssi = it.rssi,
                                    connected = true,
                                    frequency = it.frequency,
                                    timestamp = timeMs
                            )
                            // copy keeps the stored access point's other fields and replaces only
                            // its status.
                            updateCurrentAccessPointUseCase(keyAP.copy(status = curAP))
                        }

                        val wifiStatusUpdate = WifiStatusUpdate(
                                nanoTimestamp = key,
                                timestamp = timeMs,
                                bssid = it.bssid,
                                frequency = it.frequency,
                                position = CoordinateF(0f, 0f),
                                rssi = it.rssi
                        )
                        EventBus.getDefault().post(
                                PositionKitActionEvent.WifiEvent.Status(status = wifiStatusUpdate)
                        )
                    }
                }
                delay(REQUEST_STATUS_DELAY_MS)
            }
        }

        // Periodically requests a new scan
        scope.launch {
            // The first scan is requested immediately on start, because startScan runs before the
            // first delay.
            val delayMs = 40_000L

            while (isRunning) {
                wifiMgr.startScan()
                delay(delayMs)
            }
        }
    }

    fun onDispose() {
        TT2Log.d("WiFiController $this onDispose")
        // Cancels the job itself rather than its children. After this, coroutines launched in
        // scope are cancelled at once, so start() would set isRunning but no loop would run.
        job.cancel()
    }
}
