/*
 * Runs a store check-in: a BLE scan finds a terminal, its signature is turned into shop details
 * through two backend calls, and the outcome is published as a CheckinState. The companion's
 * functions forward to one instance held by ParametersProvider. start() checks account and
 * network, then sets Tracking and starts the scanner, a one-second health loop and a 40-second
 * timeout, all on one Handler. terminalFound() is the scanner callback; it resolves the shop on a
 * background thread and hands the resulting state back to the main dispatcher. setState() always
 * halts scanning and clears every Handler callback first, then broadcasts accepted changes; any
 * state other than Tracking ends the working cycle.
 */
package dk.telvetro.scanandgo.kt.checkin

import android.content.Context
import android.content.Intent
import android.os.Handler
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dk.telvetro.scanandgo.api.ServiceApi
import dk.telvetro.scanandgo.api.heimdal.CheckinDetailsDto
import dk.telvetro.scanandgo.api.heimdal.createTrackerEntry
import dk.telvetro.scanandgo.app.Preferences
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.checkin.CheckinState.*
import dk.telvetro.scanandgo.kt.screen.enroll.EnrollPresenter
import dk.telvetro.scanandgo.kt.util.CryptoUtil
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.scanner.api.dto.LogEntryDto
import dk.telvetro.scanandgo.scanner.api.dto.ShopInfoDto
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import dk.telvetro.scanandgo.scanner.util.NetworkState
import dk.telvetro.scanandgo.scanner.util.StringUtils
import dk.telvetro.scanandgo.sdk.ParametersProvider
import dk.telvetro.scanandgo.sdk.ResourceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.doAsync
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Service providing info about store when user is inside using BLE
 */
class CheckinService : BleBaseScanner.ScannerCallback {

    /**
     * Current scanner, set only while a scan runs; stopScan() nulls it, so checkHealth() finds
     * nothing to act on once scanning ends.
     */
    private var scanner: BleBaseScanner? = null

    /**
     * Carries the timeout, the health loop and deferred tryStop calls, so doStop() can cancel all
     * of them with one removeCallbacksAndMessages(null).
     */
    private val handler = Handler()
    /**
     * True from the moment start() passes its guards until a non-Tracking state or stop();
     * terminalFound() and getSgpShopInfo() check it to drop results that arrive after the cycle
     * ended.
     */
    private var working = false

    private var checkinInfo = CheckinInfo()

    /**
     * Applies priority rules between check-in and fallback shops. CHECKIN overrides everything.
     * GEO takes the mode only when no check-in shop is set. MANUAL takes it only when there is
     * neither a check-in shop nor any mode. null clears the check-in shop and drops only a CHECKIN
     * mode. Example: GEO arriving while a check-in shop exists updates fallbackShopInfo but leaves
     * the mode as CHECKIN.
     */
    private fun updateCheckinInfo(apiShopInfo: ShopInfoDto?, mode: FallbackMode?) {
        AppLog.event(LogCategory.Checkin, "Updating checkin info mode = $mode shop info = $apiShopInfo")
        when (mode) {
            FallbackMode.CHECKIN -> {
                checkinInfo.fallbackMode = mode
                checkinInfo.checkinShopInfo = apiShopInfo
                checkinInfo.fallbackShopInfo = apiShopInfo
            }
            FallbackMode.GEO -> {
                if (checkinInfo.checkinShopInfo == null) {
                    checkinInfo.fallbackMode = mode
                }
                checkinInfo.fallbackShopInfo = apiShopInfo
            }
            FallbackMode.MANUAL -> {
                if (checkinInfo.checkinShopInfo.let { it == null && checkinInfo.fallbackMode == null }) {
                    checkinInfo.fallbackMode = mode
                }
                // Marked even when the mode is left unchanged.
                checkinInfo.manualDialogShown = true
                checkinInfo.fallbackShopInfo = apiShopInfo
            }
            null -> {
                checkinInfo.checkinShopInfo = apiShopInfo
                if (checkinInfo.fallbackMode == FallbackMode.CHECKIN) {
                    checkinInfo.fallbackMode = null
                }
            }
        }
    }

    /**
     * Replaces the whole object, so a reference taken earlier through getCheckinInfo() keeps the
     * old values.
     */
    private fun resetCheckinInfo() {
        checkinInfo = CheckinInfo()
    }

    private val fallbackMode: FallbackMode?
        get() = checkinInfo.fallbackMode

    private fun requiresManualDialog(): Boolean = checkinInfo.requiresManualDialog()

    private fun start(forceScan: Boolean) {

        if (working) return

        // Without force, a check-in CheckinReport says can be skipped ends here, before working is
        // set.
        if (!forceScan && CheckinReport.canSkipStart()) {
            AppLog.event(LogCategory.Checkin, "Checkin: Already done")
            handler.post { tryStop() }
            return
        }

        // Set before the account and network checks so that their setState() calls, which clear
        // working, close the cycle consistently.
        working = true

        if (!AccountHolder.isAccountLinked()) {
            setState(NoAccount)
            return
        }

        if (!NetworkState.isConnected()) {
            setState(NetworkUnavailable)
            return
        }

        // Tracking is set before the scan starts because setState() runs doStop(); the other order
        // would stop the scanner just created.
        setState(Tracking)
        startScan()

        checkHealth()

        // Fires only if no later setState() ran, since every setState() clears the Handler queue.
        handler.postDelayed({
            AppLog.event(LogCategory.Checkin, "Checkin: Cancelling by timeout")
            setState(StoreUnavailable)
        }, TimeUnit.SECONDS.toMillis(40))

    }

    private fun stop() {
        if (!working) return
        AppLog.event(LogCategory.Checkin, "Checkin: Stop")
        working = false
        doStop()
    }

    private fun doStop() {
        stopScan()
        handler.removeCallbacksAndMessages(null)
    }

    private fun startScan() {
        AppLog.event(LogCategory.Checkin, "Checkin: Starting BLE scan...")
        // A fresh scanner is built for each scan; stopScan() discards it.
        val newScanner = BleNgScanner(this@CheckinService, context)
        scanner = newScanner
        newScanner.apply {
            CheckinReport.bleScanStamp = System.currentTimeMillis()
            start()
            // If the scanner is not scanning right after start(), BLE is reported unavailable.
            // With the developer fake-checkin preference on, terminalFound() is called directly
            // with a null signature, which skips the shop lookup.
            when {
                !isScanning -> {
                    AppLog.event(LogCategory.Checkin, "Checkin: Seems there is no permissions or hardware support")
                    setState(BleUnavailable)
                }
                Preferences.devIsFakeCheckin() -> terminalFound(BleInfo(null, -9))
            }
        }
    }

    /**
     * The scan is stopped first so no further callbacks arrive; state changes are moved to the
     * main dispatcher. Shop lookup runs in doAsync, whose error handler records the exception
     * message (or class name) as the reason and reports InternalError. The working check is
     * repeated after the lookup because the cycle may have ended during the network calls.
     */
    override fun terminalFound(info: BleInfo) {
        stopScan()
        if (!working) return
        CheckinReport.bleScanStamp = 0
        AppLog.event(LogCategory.Checkin, "Checkin: Looking for shop info...")
        if (info.signature != null) {
            if (!NetworkState.isConnected()) {
                GlobalScope.launch(Dispatchers.Main) {
                    setState(NetworkUnavailable)
                }
                return
            }
            doAsync({
                AppLog.ex(LogCategory.Checkin, it)
                GlobalScope.launch(Dispatchers.Main) {
                    CheckinReport.reason = it.message ?: StringUtils.getClassName(it.javaClass)
                    setState(InternalError)
                }
            }) {
                val shopInfo = getSgpShopInfo(info)
                if (working) {
                    if (shopInfo != null) {
                        CheckinReport.bleInfo = info
                        AccountHolder.updateShopInfo(shopInfo, FallbackMode.CHECKIN)
                        GlobalScope.launch(Dispatchers.Main) { setState(StoreIdentified) }
                    } else {
                        GlobalScope.launch(Dispatchers.Main) { setState(InternalError) }
                    }
                }
            }
        }
    }

    private fun stopScan() {
        scanner?.stop()
        scanner = null
    }

    /**
     * Synchronized because callers come from the main dispatcher and handler callbacks. A state is
     * accepted only if it ranks above the one in CheckinReport or is Tracking or lower, so a late
     * lower-ranked result cannot overwrite a better one.
     */
    @Synchronized
    internal fun setState(value: CheckinState) {
        doStop()
        // Returns before the broadcast, so listeners see no change.
        if (value == Tracking && CheckinReport.trackState() == StoreIdentified) {
            AppLog.event(LogCategory.Checkin, "Checkin Status: re-tracking while being in already identified store")
            return
        }
        if (value > CheckinReport.trackState() || value <= Tracking) {
            CheckinReport.setState(value)
            // The broadcast carries no extras; receivers read the state from CheckinReport.
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(BROADCAST))
            when (value) {
                StoreIdentified -> {
                    AppLog.event(LogCategory.Checkin, CheckinReport.report())
                    reportToKibana(true)
                }
                InternalError -> {
                    AppLog.event(LogCategory.Checkin, "Checkin Status: ${value.name}\nFail reason: ${CheckinReport.reason}")
                    reportToKibana(false)
                }
                StoreUnavailable -> reportToKibana(false)
                else -> AppLog.event(LogCategory.Checkin, "Checkin Status: ${value.name}")
            }
        }
        if (value != Tracking) {
            working = false
            handler.post { tryStop() }
        }
    }

    /**
     * Stops first so the cycle is ended before the state is reset and the check-in shop cleared.
     */
    private fun checkout() {
        stop()
        setState(Uninitialized)
        updateCheckinInfo(null, null)
    }

    private fun tryStop() {
        if (!working) stop()
    }

    /**
     * Two-step lookup run synchronously on the doAsync thread. The first call exchanges the
     * encoded BLE signature for a store record; if its serverId matches the current check-in shop,
     * the cached info is returned without a second call. Otherwise the shop is fetched by serverId
     * and merged with city, zip and serverId from the first response. An unsuccessful response or
     * empty body returns null, with the response message stored as the reason only while still
     * working.
     */
    private fun getSgpShopInfo(info: BleInfo): ShopInfoDto? {
        var profile = AccountHolder.profile

        // String literals are interned, so every block synchronizing on this literal shares one
        // lock; concurrent lookups and enrollments run one at a time.
        synchronized("1.0") {
            if (profile.sgpPhoneId.isNullOrEmpty()) {
                // Enrollment is attempted when there is no phone id, and the profile is re-read
                // because enrollment may replace it.
                EnrollPresenter().enrollSgp(profile, "getSgpShopInfo, sgpPhoneId is empty")
                profile = AccountHolder.profile
            }
            val manager = ServiceApi.getSGPayment()
            val response = manager.getStoreInfo(
                info.encodedSignature,
                profile.getTokenForHeimdal(),
                CryptoUtil.generateSGPJwt(profile.sgpPhoneId ?: "Retry later", profile.keyForSGPayment())
            ).execute()
            val sgpStoreInfo = response.body()
            if (!response.isSuccessful || sgpStoreInfo == null) {
                if (working) CheckinReport.reason = response.message()
                return null
            }
            if (sgpStoreInfo.serverId == checkinInfo.checkinShopInfo?.serverId) {
                return checkinInfo.checkinShopInfo
            }
            val shopInfoResponse = ServiceApi.getHeimdal().getShopInfo(
                sgpStoreInfo.serverId,
                profile.getTokenForHeimdal(),
                CryptoUtil.generateHeimdalJwt()
            ).execute()
            val shopInfo = shopInfoResponse.body()
            if (!shopInfoResponse.isSuccessful || shopInfo == null) {
                if (working) CheckinReport.reason = shopInfoResponse.message()
                return null
            }
            return shopInfo.copy(
                city = sgpStoreInfo.address.city,
                zip = sgpStoreInfo.address.zip,
                serverId = sgpStoreInfo.serverId
            )
        }
    }

    /**
     * Reschedules itself every second until doStop() clears the Handler. Resetting bleScanStamp
     * after a profile switch restarts the interval CheckinReport judges.
     */
    private fun checkHealth() {
        scanner?.let {
            if (it is BleAdvScanner && it.isScanning && CheckinReport.isTrackingSuspicious()) {
                AppLog.event(LogCategory.Checkin, "Still no response from scanner, switching profile")
                CheckinReport.bleScanStamp = System.currentTimeMillis()
                it.switchProfile()
            }
        }
        handler.postDelayed({ checkHealth() }, TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * Skipped unless the HAS_ERROR_REPORT config flag is set. Sends the last 20 Checkin log
     * messages with the duration and reason on a background thread, only when connected;
     * IOException is swallowed and the doAsync error handler is empty, so reporting never changes
     * check-in state.
     */
    private fun reportToKibana(isSuccess: Boolean) {
        if (!ResourceProvider.getConfigValueBoolean(R.bool.HAS_ERROR_REPORT)) return
        val data = CheckinDetailsDto(
            sg1Success = isSuccess,
            proto = "SG1",
            duration = CheckinReport.length,
            log = AppLog.lastMessages(20) { it.category == LogCategory.Checkin },
            reason = CheckinReport.reason
        )
        doAsync({ }) {
            if (NetworkState.isConnected()) {
                try {
                    ServiceApi.getLog().report(
                        mutableListOf<LogEntryDto>(createTrackerEntry(data)), CryptoUtil.generateHeimdalJwt()
                    ).execute()
                } catch (ignored: IOException) {
                }
            }
        }
    }

    /**
     * Uses the application context so the broadcast does not depend on any activity.
     */
    private val context: Context
        get() = ParametersProvider.getContext().applicationContext

    companion object {
        const val BROADCAST = "dk.telvetro.scanandgo.kt.checkin.CheckinService.stateChanged"

        fun checkin(force: Boolean = false) = ParametersProvider.instance.checkinService.start(force)

        fun stop() = ParametersProvider.instance.checkinService.stop()

        fun checkout() = ParametersProvider.instance.checkinService.checkout()

        fun updateCheckinInfo(apiShopInfo: ShopInfoDto?, fallbackMode: FallbackMode) =
            ParametersProvider.instance.checkinService.updateCheckinInfo(apiShopInfo, fallbackMode)

        val fallbackMode: FallbackMode?
            get() = ParametersProvider.instance.checkinService.fallbackMode

        /**
         * A manual dialog is only requested while the network is connected.
         */
        fun requiresManualDialog(): Boolean =
            ParametersProvider.instance.checkinService.requiresManualDialog() && NetworkState.isConnected()

        /**
         * Returns the live object, not a copy; resetCheckinInfo() later replaces it.
         */
        fun getCheckinInfo(): CheckinInfo = ParametersProvider.instance.checkinService.checkinInfo

        fun resetCheckinInfo() = ParametersProvider.instance.checkinService.resetCheckinInfo()
    }
}
