/*
 * Location-update callback that resumes the waiting coroutine with the latest latitude and
 * longitude, or null when the result has none, then unregisters itself from the fused client.
 */
package features.tt2

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class FreshLocationCallback(
    private val continuation: CancellableContinuation<Pair<Double, Double>?>
) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        super.onLocationResult(locationResult)
        val latest = locationResult.lastLocation
        if (latest != null) {
            continuation.resume(Pair(latest.latitude, latest.longitude))
        } else {
            continuation.resume(null)
        }
        // Removing itself after the first result keeps later updates from resuming the same
        // continuation again, which would throw.
        TT2Service.fusedLocationClient.removeLocationUpdates(this)
    }
}
