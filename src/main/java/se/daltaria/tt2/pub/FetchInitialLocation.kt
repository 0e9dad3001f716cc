/*
 * Seeds TT2 with the device's last known GPS location at startup and logs the value it got.
 */
package se.daltaria.tt2.pub

import android.content.Context
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.pub.positionkit.TT2GPSLocationService

public suspend fun TT2.fetchInitialLocation(context: Context) {
    try {
        val location = TT2GPSLocationService(context).getLastKnownLocation()
        internal.setInitialGPSLocation(location)
        TT2Log.d("init location $location")
    } catch (exception: Exception) {
        // Any exception is logged as a warning and swallowed, so the caller continues without an
        // initial location.
        TT2Log.w("init fetching location failed", exception)
    }
}
