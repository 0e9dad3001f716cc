/*
 * Context helpers that build a DeviceInfo from system settings and package data, and report
 * whether the active network offers internet.
 */
package se.daltaria.tt2.internal.core.common.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings

import se.daltaria.tt2_domain.model.central.DeviceInfo

@SuppressLint("HardwareIds")
internal fun Context.getDeviceInformation(): DeviceInfo {

    val id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    val release = Build.VERSION.RELEASE
    val appId = "${packageName}_${this.packageManager.getPackageInfo(this.packageName, 0).versionName}@TT2SDK_2.44.2"
    val model = "${Build.MANUFACTURER} ${Build.MODEL}"

    return DeviceInfo(id, "Android", release, appId, model)
}

internal fun Context.isInternetAvailable(): Boolean {
    val connectivityManager = this.getSystemService(
        Context.CONNECTIVITY_SERVICE
    ) as ConnectivityManager

    // Returns false when there is no active network or no capabilities for it; otherwise only the
    // internet capability flag decides the result.
    val network = connectivityManager.activeNetwork ?: return false
    val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false

    return activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}
