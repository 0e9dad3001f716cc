/*
 * Wraps Wi-Fi state changes and connection attempts in suspending calls that choose an API path by
 * SDK level. setWifiEnabled either switches the radio directly or opens the system Wi-Fi panel,
 * then polls the state once a second. connectToWifi suspends on a cancellable coroutine that one
 * of the two private connectors resumes through its onResult lambda. A timeout turns a missing
 * answer into Undefined. The Android 10+ connector hands back its network callback so that a
 * cancelled wait can unregister it.
 */
package dk.telvetro.netmon

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.provider.Settings
import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

public object SAGWifiUtils {

    private val tag = SAGWifiUtils::class.java.simpleName

    /**
     * Undefined covers both a timed-out wait and the pre-Q path, which reports right after
     * starting the join, so it means the outcome is unknown rather than failed.
     */
    public enum class WifiConnectionResult {
        Connected,
        Failed,
        Undefined
    }

    /**
     * Checks if Wi-Fi is enabled.
     */
    public fun isWifiEnabled(context: Context): Boolean {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.isWifiEnabled
    }


    /**
     * Sets the Wi-Fi state on or off based on the value of `enabled`. Returns `enabled` as soon as
     * the Wi-Fi state matches it. When `resultTimeoutSec` runs out, the actual state is returned,
     * which could be different from what `enabled` specifies.
     */
    public suspend fun setWifiEnabled(
        context: Context,
        enabled: Boolean,
        resultTimeoutSec: Int = 10
    ): Boolean {

        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val currentState = wifiManager.isWifiEnabled

        // Returning early here means no toggle is issued and no panel is opened when the state
        // already matches.
        if (currentState == enabled) {
            return enabled
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // API < Q (10). Use setWifiEnabled()
            wifiManager.setWifiEnabled(enabled)
        }
        else {
            // From Android 10 the app no longer switches Wi-Fi itself; the panel leaves the choice
            // to the user, so the poll below may run out if the user ignores it.
            val panelIntent = Intent(Settings.Panel.ACTION_WIFI)
            context.startActivity(panelIntent)
        }

        var t = 0
        // The loop checks resultTimeoutSec + 1 times with a one-second delay after each check;
        // with 10 it checks at 0 through 10 s and exits after about 11 s.
        while (t <= resultTimeoutSec) {
            if (wifiManager.isWifiEnabled == enabled) {
                return enabled
            }
            delay(1000)
            t += 1
        }
        // This final read may still differ from enabled.
        return wifiManager.isWifiEnabled
    }

    /**
     * Connects to a Wi-Fi network.
     *
     * SSID should not be quoted ("ssid" is incorrect).
     * Returns one of the WifiConnectionResult values; Undefined when `resultTimeoutMs` runs out.
     */
    public suspend fun connectToWifi(
        context: Context,
        ssid: String,
        password: String? = null,
        resultTimeoutMs: Long = 10000
    ): WifiConnectionResult {

        // withTimeoutOrNull yields null if no result arrives within resultTimeoutMs and cancels
        // the suspension, which runs the cleanup handler below.
        val res = withTimeoutOrNull(resultTimeoutMs) {
            suspendCancellableCoroutine<SAGWifiUtils.WifiConnectionResult> { cont ->
                var networkCallback: ConnectivityManager.NetworkCallback? = null
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // The pre-Q connector reports at once, without waiting for the link to come
                    // up.
                    connectToWifiUpToAPI28(context, ssid, password) {
                        cont.resume(it, null)
                    }
                } else {
                    // The callback is kept only so it can be unregistered on cancellation; it
                    // stays null on the pre-Q path.
                    networkCallback = connectToWifiAPI29Plus(context, ssid, password) {
                        cont.resume(it, null)
                    }
                }

                // A network request still unanswered when the wait is cancelled (the timeout) is
                // released.
                cont.invokeOnCancellation {
                    networkCallback?.let { (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it) }
                }
            }
        }
        return res ?: WifiConnectionResult.Undefined

    }

    /**
     * Connecting to Wi-Fi API <= 28
     */
    private fun connectToWifiUpToAPI28(
        context: Context,
        ssid: String,
        password: String? = null,
        onResult: (SAGWifiUtils.WifiConnectionResult) -> Unit
    ) {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

        val conf = WifiConfiguration()
        // WifiConfiguration expects the SSID and key wrapped in double quotes, which is why
        // callers pass them bare.
        conf.SSID = "\"" + ssid + "\"" // Please note the quotes. String should contain ssid in quotes
        // A null password becomes an empty quoted key.
        conf.preSharedKey = "\"" + (password ?: "") + "\""

        // addNetwork returns -1 when the configuration is rejected.
        val networkId = wifiManager.addNetwork(conf)
        if (networkId != -1) {
            // Disconnecting, then enabling with disableOthers set to true and reconnecting, pushes
            // the device onto the new network.
            wifiManager.disconnect()
            wifiManager.enableNetwork(networkId, true)
            wifiManager.reconnect()
            // Undefined is reported because the join has only been started, not confirmed.
            onResult(SAGWifiUtils.WifiConnectionResult.Undefined)
        } else {
            Log.e(tag, "Failed to add Wi-Fi configuration")
            onResult(SAGWifiUtils.WifiConnectionResult.Failed)
        }

    }

    /**
     * Connecting to Wi-Fi API > 28
     */
    private fun connectToWifiAPI29Plus(
        context: Context,
        ssid: String,
        password: String? = null,
        onResult: (SAGWifiUtils.WifiConnectionResult) -> Unit
    ): ConnectivityManager.NetworkCallback {
        // With this flag, only the first onAvailable or onUnavailable reports a result; any later
        // calls on the same request are ignored.
        var isCallbackConsumed = false

        val wifiNetworkSpecifier = WifiNetworkSpecifier.Builder()
            .setSsid(ssid)
            .also {
                // A null or blank password leaves the specifier without a passphrase, so it
                // requests an open network.
                if (! password.isNullOrBlank()) {
                    it.setWpa2Passphrase(password)
                }
            }
            .build()

        val networkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .setNetworkSpecifier(wifiNetworkSpecifier)
            .build()

        return (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).let { connectivityManager ->
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    if (!isCallbackConsumed) {
                        isCallbackConsumed = true
                        // The whole process is bound to this network, so its later traffic goes
                        // through it rather than through the default network.
                        connectivityManager.bindProcessToNetwork(network)
                        Log.d(tag, "Connected to Wi-Fi network")
                        onResult(SAGWifiUtils.WifiConnectionResult.Connected)
                    }
                }

                override fun onUnavailable() {
                    super.onUnavailable()
                    if (!isCallbackConsumed) {
                        isCallbackConsumed = true
                        Log.e(tag , "Wi-Fi network unavailable")
                        onResult(SAGWifiUtils.WifiConnectionResult.Failed)
                    }
                }
            }.also { connectivityManager.requestNetwork(networkRequest, it) }
        }
    }
}
