/*
 * Reports whether the device has usable network access, and whether a URL answers an HTTP connect
 * with a 2xx code. isConnected checks the active network for internet and validated capabilities.
 * It logs those capabilities whenever the network's hash code differs from the last one seen. It
 * falls back to looking for any validated Wi-Fi network. isUrlReachable calls isConnected first,
 * so both share the lastNetworkId state.
 */
package dk.telvetro.scanandgo.scanner.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import dk.telvetro.scanandgo.scanner.ScannerLibrary
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import java.net.HttpURLConnection
import java.net.URL

object NetworkState {
    /**
     * Null until the first check with capabilities. It limits the capability log line to the first
     * check and to changes of the active network's hash code.
     */
    private var lastNetworkId: Int? = null

    private fun isWiFiAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        for (network in connectivityManager.allNetworks) {
            connectivityManager.getNetworkCapabilities(network)?.let {
                if (it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                    it.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                ) {
                    return true
                }
            }
        }
        return false
    }

    fun isConnected(): Boolean {
        val connectivityManager =
            ScannerLibrary.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.activeNetwork?.let { network ->
            connectivityManager.getNetworkCapabilities(network)?.let { networkCapabilities ->
                network.hashCode().let { networkId ->
                    lastNetworkId.let { currentNetworkId ->
                        if (null == currentNetworkId || currentNetworkId != networkId) {
                            lastNetworkId = networkId
                            networkCapabilities.toString().let {
                                AppLog.event(LogCategory.Global, "isConnected, new network: $it")
                            }
                        }
                    }
                }

                return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
        } ?: run {
            // With no active network, the result depends only on whether some network is validated
            // Wi-Fi.
            return isWiFiAvailable(ScannerLibrary.getApplicationContext())
        }
        // Reached only when the active network reports null capabilities.
        return isWiFiAvailable(ScannerLibrary.getApplicationContext())
    }

    fun isUrlReachable(url: String): Boolean {
        if (!isConnected()) return false
        return try {
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.connectTimeout = 10_000
            conn.connect()
            // Only a 2xx response counts as reachable. Any exception, such as a malformed URL or a
            // connect timeout after 10 seconds, gives false.
            conn.responseCode in 200..299
        } catch (e: Exception) {
            false
        }
    }
}
