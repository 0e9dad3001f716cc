/*
 * Receives a possibly null last location and either resumes the waiting coroutine with its
 * coordinates or, when null, hands the same continuation to requestFreshLocation to finish.
 */
package features.tt2

import android.location.Location
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class CurrentLocationCallback(
    private val continuation: CancellableContinuation<Pair<Double, Double>?>
) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        if (location != null) {
            // The pair is latitude first, then longitude.
            continuation.resume(Pair(location.latitude, location.longitude))
        } else {
            // No last known location; ask for a fresh one.
            TT2Service.requestFreshLocation(continuation)
        }
    }
}
