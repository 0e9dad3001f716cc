/*
 * Waits 1.5 seconds, then starts TT2UptimeService with the controller's context unless the service
 * already reports running. Any exception is swallowed, and a warning is logged afterwards if the
 * given hook scope is no longer active.
 */
package se.daltaria.tt2.internal.controllers.analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.pub.positionkit.TT2UptimeService

internal class StartUptimeServiceDelayed(
    private val controller: AnalyticsUploadController
) {
    suspend operator fun invoke(
        hookScope: CoroutineScope
    ) {
        try {
            // Cancellation during this delay arrives as an Exception and is caught below. The
            // finally check is therefore the only place where a cancelled job is reported.
            delay(1500)
            if (!TT2UptimeService.isRunning) {
                TT2Log.d("AnalyticsUploadController.startUptimeService: Starting service")
                TT2UptimeService.start(controller.context)
            } else {
                TT2Log.d("AnalyticsUploadController.startUptimeService: Service already running")
            }
        } catch (e: Exception) {
            // Failures while starting the service are ignored
        } finally {
            if (!hookScope.isActive) TT2Log.w("AnalyticsUploadController.startUptimeService: Job was canceled")
        }
    }
}
