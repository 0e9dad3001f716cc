/*
 * Reports connectivity through the app-wide context's ConnectivityManager and probes URLs over
 * HTTP. isUrlReachable checks connectivity first, so on an offline device it reports every URL
 * unreachable without sending a request.
 */
package dk.sg.cp.helpers

import android.content.Context
import android.net.ConnectivityManager
import dk.sg.cp.App
import java.net.HttpURLConnection
import java.net.URL

object NetworkState {
    fun isConnected(): Boolean {
        val cm = App.self.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo
        // With no active network the info is null, which gives false.
        return netInfo?.isConnected ?: false
    }

    fun isUrlReachable(url: String): Boolean {
        if (!isConnected()) return false
        return try {

            val connection = URL(url).openConnection() as HttpURLConnection
            // connectTimeout limits only connection setup, to 1000 ms; no timeout is set for
            // reading the response.
            connection.connectTimeout = 1000
            connection.connect()

            val responseCode = connection.responseCode
            // Only status 200 counts as reachable; any other status or any exception gives false.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                true
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    private fun isAlive(url: String) =
        if (!isConnected()) true else isUrlReachable(url)
}
