/*
 * Adapts the SDK availability callback into a suspended Boolean check, where a null exception
 * means the device is supported.
 */
package features.tt2

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import se.daltaria.tt2.internal.core.common.exceptions.UnSupportedDeviceException

internal class TT2EnabledCallback(
    private val continuation: CancellableContinuation<Boolean>
) : (UnSupportedDeviceException?) -> Unit {
    override fun invoke(exception: UnSupportedDeviceException?) {
        // The failure is only logged here; the result is still delivered below.
        if (exception != null) {
            TT2Service.logEvent(
                includeLineNumber = true,
                "TT2 not available according to SDK reports - device not compatible - " +
                    exception.message
            )
        }
        // Resumes true for null and false otherwise.
        continuation.resume(exception == null)
    }
}
