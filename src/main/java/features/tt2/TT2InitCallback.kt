/*
 * Finishes TT2 start-up for a waiting coroutine: on error it logs and marks initialization failed;
 * on success it initializes TT2Map and attaches its map manager when present. Either way it
 * resumes with Unit, so the outcome is read from initializationCompleted.
 */
package features.tt2

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import se.daltaria.lib_map.pub.TT2Map
import se.daltaria.tt2.pub.TT2

internal class TT2InitCallback(
    private val continuation: CancellableContinuation<Unit>
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        if (e != null) {
            TT2Service.logException("TT2 init failed", e)
            TT2Service.initializationCompleted.set(false)
            continuation.resume(Unit)
            // Returning here keeps the success steps and a second resume from running.
            return
        }

        TT2Service.logEvent(
            message = "TT2 initialized with:username: demo-user-sdk api: https://gateway.example/v1 client id: <CLIENT_ID>"
        )

        TT2Map.initialize(TT2Service.context, false)

        // A failing lookup is treated like a missing map manager.
        val mapManager = runCatching { TT2Map.mapManager }.getOrNull()
        if (mapManager != null) {
            TT2.setMapManager(mapManager)
        } else {
            TT2Service.logEvent(
                true,
                "TT2Map.mapManager is null after init, skipping setMapManager"
            )
        }

        // Set before resuming so the woken caller already sees true.
        TT2Service.initializationCompleted.set(true)
        continuation.resume(Unit)
    }
}
