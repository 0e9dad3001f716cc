package dk.telvetro.scanandgo.kt.util

import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.scanner.util.NetworkState
import dk.telvetro.scanandgo.sdk.ResourceProvider

object SgNetworkState {

    fun isInternetConnectionAvailable(): Boolean {
        val url = ResourceProvider.getConfigValueString(R.string.SGP_API_URL)
            .substring(0, ResourceProvider.getConfigValueString(R.string.SGP_API_URL).indexOf("/api"))
        return isUrlAlive(url)
    }

    private fun isUrlAlive(
        url: String
    ): Boolean {
        // The reachability probe runs only when the device reports a network connection.
        if (!NetworkState.isConnected()) return false
        return NetworkState.isUrlReachable(url)
    }
}
