package dk.telvetro.netmon

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart

/**
 * Utility object for observing network connectivity state in real time.
 *
 * Combines [NetworkType.NONE], [NetworkType.WIFI], and [NetworkType.MOBILE]
 * status with Wi-Fi SSID detection and signal strength for both Wi-Fi and mobile networks.
 *
 * Uses [callbackFlow] internally to stream connectivity changes as a unified [NetworkStatus].
 *
 * ### Example:
 * ```kotlin
 * SAGNetworkMonitor.observeNetworkStatus(context).collect { status ->
 *     Log.d("NetworkStatus", status.toString())
 * }
 * ```
 */
object SAGNetworkMonitor {

    /**
     * Emits a combined [NetworkStatus] object containing:
     * - Current [NetworkType] (Wi-Fi, Mobile, or None).
     * - Wi-Fi network name (SSID) and signal level (if available).
     * - Mobile signal strength (if available).
     *
     * Listens continuously until canceled.
     */
    fun observeNetworkStatus(context: Context): Flow<NetworkStatus> {
        // combine emits only after every source has emitted once, so each onStart seed lets a
        // status appear before the first real callback; catch maps a failing mobile flow to null
        // so the other two keep flowing instead of the whole combine failing.
        return combine( // run all 3 network status flow as 1
            observeNetworkType(context).onStart { emit(NetworkType.NONE) },
            observeWifiInfo(context).onStart { emit("" to SignalLevel.VeryWeak) },
            observeMobileSignalStrength(context)
                .onStart { emit(SignalLevel.VeryWeak) }
                .catch { emit(null) },
        ) { networkType, wifiInfo, signalLevel ->
            NetworkStatus( // generate NetworkStatus object from the 3 status
                type = networkType,
                networkName = wifiInfo.takeIf { networkType == NetworkType.WIFI }?.first,
                signalLevel = wifiInfo.takeIf { networkType == NetworkType.WIFI }?.second,
                mobileSignalLevel = signalLevel.takeIf { networkType == NetworkType.MOBILE }
            )
        }.distinctUntilChanged()
    }

    /**
     * Observes changes in the device’s active network connection.
     *
     * Uses [ConnectivityManager.registerDefaultNetworkCallback] to detect
     * connectivity transitions (Wi-Fi, mobile, or offline) and emits
     * updates as [NetworkType] values inside a [Flow].
     *
     * @param context The application or activity context used to retrieve
     *                the [ConnectivityManager].
     * @return A [Flow] that emits the current [NetworkType].
     */
    private fun observeNetworkType(context: Context) = callbackFlow {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Callback for default network events
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Retrieve what type of connection the network uses (Wi-Fi or Mobile)
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                val type = when {
                    // A null capabilities result, e.g. for a network that has just gone away, is
                    // treated as offline.
                    capabilities == null -> NetworkType.NONE
                    // Connected to Wi-Fi
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
                    // Connected to mobile (cellular) data
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.MOBILE
                    else -> NetworkType.NONE
                }
                trySend(type) // emit new state
            }

            // onLost fires for the default network only; a new default network arriving afterwards
            // triggers onAvailable again.
            override fun onLost(network: Network) {
                // Called when no default network is available
                trySend(NetworkType.NONE)
            }
        }

        // Register default network listener
        connectivityManager.registerDefaultNetworkCallback(callback)

        // Emit current network state immediately on subscription
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Initial state uses the same rules as onAvailable; Wi-Fi is checked before cellular so a
        // network reporting both is treated as Wi-Fi.
        trySend(
            when {
                capabilities == null -> NetworkType.NONE
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.MOBILE
                else -> NetworkType.NONE
            }
        )

        // Unregister callback when flow collection is cancelled
        awaitClose {
            // Must unregister the exact callback instance registered above.
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }.distinctUntilChanged()

    /**
     * Observes Wi-Fi-related changes and emits the connected network's SSID
     * and signal strength (RSSI) as a [Pair].
     *
     * Listens for [WifiManager.RSSI_CHANGED_ACTION] and [WifiManager.NETWORK_STATE_CHANGED_ACTION]
     * broadcasts to update connection info dynamically.
     *
     * @param context The application or activity context used to register the
     *                [BroadcastReceiver] and fetch [WifiManager] info.
     * @return A [Flow] emitting the Wi-Fi SSID and its signal level.
     */
    private fun observeWifiInfo(context: Context): Flow<Pair<String?, SignalLevel?>> = callbackFlow {
        // applicationContext is used for WifiManager, while the receiver is registered on the
        // given context, and must be unregistered on that same context.
        val wifiManager = context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager

        // Broadcast receiver to detect RSSI or state changes in Wi-Fi
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                val infoWifi = wifiManager.connectionInfo
                // The SSID comes back wrapped in double quotes when it is valid UTF-8, so they are
                // stripped; an unquoted value is left unchanged.
                val ssid = infoWifi?.ssid?.removeSurrounding("\"")

                val signalLevel = infoWifi?.let {
                    // calculateSignalLevel with 5 buckets returns 0 to 4; for example 4 maps to
                    // Excellent, and 0 or anything unexpected falls to VeryWeak.
                    when (WifiManager.calculateSignalLevel(it.rssi, 5)) { // 5 = number of level 0 - 4
                        4 -> SignalLevel.Excellent
                        3 -> SignalLevel.Good
                        2 -> SignalLevel.Fair
                        1 -> SignalLevel.Weak
                        else -> SignalLevel.VeryWeak
                    }
                }
                // trySend does not suspend; if the channel cannot take the value it is dropped
                // rather than blocking the broadcast thread.
                trySend(ssid to signalLevel)
            }
        }

        // Register for Wi-Fi RSSI and state changes
        val intentFilter = IntentFilter().apply {
            addAction(WifiManager.RSSI_CHANGED_ACTION)
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        }
        // The receiver is registered before the initial read so a change between the two is not
        // missed; a duplicate reading is filtered by distinctUntilChanged.
        context.registerReceiver(receiver, intentFilter)

        // Emit initial Wi-Fi information
        val initialInfoWifi = wifiManager.connectionInfo
        // Same parsing as in onReceive; the two must stay in sync or the first value and later
        // updates would disagree.
        val initialSsid = initialInfoWifi?.ssid?.removeSurrounding("\"")
        val level = initialInfoWifi?.let {
            when (WifiManager.calculateSignalLevel(it.rssi, 5)) {
                4 -> SignalLevel.Excellent
                3 -> SignalLevel.Good
                2 -> SignalLevel.Fair
                1 -> SignalLevel.Weak
                else -> SignalLevel.VeryWeak
            }
        }
        trySend(initialSsid to level)

        // Unregister receiver when flow collection stops
        awaitClose { context.unregisterReceiver(receiver) }
    }.distinctUntilChanged()


    /**
     * Observes changes in cellular (mobile network) signal strength and emits
     * the corresponding [SignalLevel].
     *
     * Uses [PhoneStateListener] with [PhoneStateListener.LISTEN_SIGNAL_STRENGTHS]
     * to receive real-time signal updates.
     *
     * @param context The application or activity context used to access the
     *                [TelephonyManager] system service.
     * @return A [Flow] emitting the current mobile [SignalLevel].
     */
    private fun observeMobileSignalStrength(context: Context): Flow<SignalLevel?> = callbackFlow {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // Listener that reacts to signal strength changes from the cellular network
        val listener = object : PhoneStateListener() {
            override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
                // No initial value is sent here; the seed in observeNetworkStatus covers the time
                // until the first callback.
                super.onSignalStrengthsChanged(signalStrength)
                // SignalStrength.level is 0 to 4; values outside 1 to 4 map to VeryWeak.
                val signalLevel = when (signalStrength.level) {
                    4 -> SignalLevel.Excellent
                    3 -> SignalLevel.Good
                    2 -> SignalLevel.Fair
                    1 -> SignalLevel.Weak
                    else -> SignalLevel.VeryWeak
                }
                trySend(signalLevel) // emit updated signal level
            }
        }

        // Register the listener to observe signal strength updates
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)

        // Unregister the listener when flow collection stops
        awaitClose { telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE) }
    }.distinctUntilChanged()
}
