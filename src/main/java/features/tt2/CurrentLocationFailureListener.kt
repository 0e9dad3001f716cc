/*
 * Resumes the waiting location coroutine with null on any failure, so callers get no location
 * rather than an exception.
 */
package features.tt2

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class CurrentLocationFailureListener(
    private val continuation: CancellableContinuation<Pair<Double, Double>?>
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        continuation.resume(null)
    }
}
