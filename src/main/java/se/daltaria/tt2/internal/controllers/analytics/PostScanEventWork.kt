/*
 * Turns an identifier string into analytics scan events and delivers them to both scan-event
 * posting and trigger analytics. Each destination that is absent logs the warning from
 * warningMessageVisitNotStarted instead.
 */
package se.daltaria.tt2.internal.controllers.analytics

import se.daltaria.tt2.internal.core.common.extensions.toAnalyticsScanEventDTO
import se.daltaria.tt2.internal.core.common.utils.TT2Log

internal class PostScanEventWork(
    private val impl: AnalyticsControllerImpl,
    private val input: String
) {
    suspend fun run() {
        // The use case gets false as its second argument; a null result skips all delivery below.
        val scanEvents =
            impl.createAnalyticScanEventsForIdentifierUseCase(input, false)
                ?.map { it.toAnalyticsScanEventDTO() }

        if (scanEvents != null) {
            val scanEventsAnalytics = impl.scanEventsAnalytics
            if (scanEventsAnalytics != null) {
                scanEventsAnalytics.postScanEvents(scanEvents)
            } else {
                TT2Log.w(impl.warningMessageVisitNotStarted)
            }

            // This runs regardless of the posting branch above, so when both are absent two
            // warnings are logged.
            impl.triggerAnalytics?.onScanEvents(scanEvents) ?: run {
                TT2Log.w(impl.warningMessageVisitNotStarted)
            }
        }
    }
}
