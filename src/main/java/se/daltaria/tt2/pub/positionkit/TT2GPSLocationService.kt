package se.daltaria.tt2.pub.positionkit

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import se.daltaria.tt2.internal.core.common.extensions.toLngLat
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2_domain.model.generic.LngLat

/**
 * Service used for all IO that is related to GPS location services.
 */
class TT2GPSLocationService(
    private val context: Context
) {

    private var locationManager: LocationManager? = null

    private var fusedLocationClient: FusedLocationProviderClient? = null

    /**
     * Each client is obtained separately so a failure for one, such as Play services being
     * unavailable, still leaves the other usable; the failed one stays null.
     */
    init {
        try {
            locationManager = context.getSystemService(
                Context.LOCATION_SERVICE
            ) as LocationManager
        } catch (e: Exception) { TT2Log.w("$TAG.init.locationManager error", e) }
        try {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(
                context
            )
        } catch (e: Exception) { TT2Log.w("$TAG.init.fusedLocationClient error", e) }
    }

    /**
     * Checks the system for location permissions and returns [Boolean].
     */
    fun hasLocationPermission(): Boolean {
        val fineAcquired = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        val coarseAcquired = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        TT2Log.d("$TAG.hasLocationPermission | COARSE_LOCATION=${coarseAcquired == PackageManager.PERMISSION_GRANTED} | FINE_LOCATION=${fineAcquired == PackageManager.PERMISSION_GRANTED}")
        // Returns true when at least one of the two permissions is granted.
        return fineAcquired == PackageManager.PERMISSION_GRANTED || coarseAcquired == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Tries to get the last known [Location] using either the systems [LocationManager] or
     * the [FusedLocationProviderClient]. Decided by the param [useFusedLocationProvider].
     *
     * Makes sure that location permissions are granted, otherwise returns null.
     * Uses IO dispatcher for the fused provider.
     */
    suspend fun getLastKnownLocation(
        useFusedLocationProvider: Boolean = false
    ): LngLat? = coroutineScope {
        // Either coarse or fine permission is enough, so with only coarse granted the GPS lookup
        // may return nothing and the network provider is used instead.
        if (!hasLocationPermission()) null
        else if (!useFusedLocationProvider) {
            (locationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER))
                ?.toLngLat(LngLat.Source.ANDROID_INTERNAL)
        } else {
            // The fused client's last location is a Task; awaiting it here suspends instead of
            // blocking, and a missing client yields null.
            withContext(Dispatchers.IO) {
                fusedLocationClient
                    ?.lastLocation
                    ?.await()
                    ?.toLngLat(LngLat.Source.ANDROID_INTERNAL)
            }
        }
    }

    /**
     * Tries to get the current active [Location] using the [FusedLocationProviderClient].
     * Requests high accuracy if [usePreciseLocation], otherwise balanced power accuracy.
     *
     * Makes sure that location permissions are granted, otherwise returns null.
     * Uses IO dispatcher.
     */
    suspend fun getCurrentFusedLocation(
        usePreciseLocation: Boolean = true
    ): LngLat? = coroutineScope {
        if (!hasLocationPermission()) null
        else withContext(Dispatchers.IO) {
            // Precise requests favour accuracy over battery; balanced accuracy typically resolves
            // to roughly block-level positions.
            val locationAccuracy = if (usePreciseLocation) LocationRequest.PRIORITY_HIGH_ACCURACY
                                   else LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            // Each call creates a fresh token source that is never cancelled, so the request runs
            // until the provider answers; cancelling the coroutine does not cancel the platform
            // request.
            fusedLocationClient
                ?.getCurrentLocation(
                    locationAccuracy,
                    CancellationTokenSource().token
                )
                ?.await()
                ?.toLngLat(LngLat.Source.ANDROID_INTERNAL)
        }
    }

    /**
     * Releases the location manager and the fused location client.
     */
    fun dispose() {
        // After dispose every lookup returns null through the safe calls rather than throwing,
        // even if permission is granted.
        locationManager = null
        fusedLocationClient = null
    }

    companion object {
        private const val TAG = "TT2GPSLocationService"
    }
}
