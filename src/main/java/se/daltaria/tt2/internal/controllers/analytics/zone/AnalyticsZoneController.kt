package se.daltaria.tt2.internal.controllers.analytics.zone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import se.daltaria.tt2.internal.core.common.events.zone.ZoneEvent
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveZoneSummaryUseCase

internal class AnalyticsZoneController(
    private val saveZoneSummaryUseCase: SaveZoneSummaryUseCase,
    private val visitSessionId: String,
    private val uploadInterval: Long = 30000 // 30 s
) {
    /**
     * Stays null until setFloorLevel is called, so zone events before that change nothing and no
     * summary is saved.
     */
    private var analyticsZoneSummaryBusiness: AnalyticsZoneSummaryBusiness? = null

    private var lastUploadTimeCheck: Long = 0

    private val TAG = "AnalyticsZoneController"

    private val scope = CoroutineScope(Dispatchers.IO)

    private fun initZones() {
        analyticsZoneSummaryBusiness = AnalyticsZoneSummaryBusiness()
    }

    fun onNewZoneEvent(event: ZoneEvent) {
        // update current zones state
        if (event is ZoneEvent.Enter) {
            analyticsZoneSummaryBusiness?.onEnter(event)
        } else if (event is ZoneEvent.Exit) {
            analyticsZoneSummaryBusiness?.onExit(event)
        }

        // check upload interval
        if (event.systemTimestamp - lastUploadTimeCheck < uploadInterval)
            return

        // The check time is taken before saving, so an empty summary still restarts the interval.
        lastUploadTimeCheck = System.currentTimeMillis()
        saveCurrentZoneSummary()
    }

    private fun saveCurrentZoneSummary() {
        analyticsZoneSummaryBusiness?.let {
            if (it.counts.isEmpty())
                return

            // Popping before the launch hands the coroutine its own snapshot while later events
            // fill the next summary.
            val currentZoneSummaryMap = it.popCurrentZoneSummary()

            // save the popped summary
            scope.launch {
                saveZoneSummaryUseCase.invoke(visitSessionId, currentZoneSummaryMap)
            }
        }
    }

    /**
     * Simulate zone exit events for all current inside zone enter events
     * Also saves the current zone summary
     */
    private fun exitRemainingZones() {
        // update current zone state
        analyticsZoneSummaryBusiness?.exitAllRemainingZones()

        saveCurrentZoneSummary()
    }

    fun onStopVisit() {
        TT2Log.d(TAG + ".onStopVisit")

        exitRemainingZones()
    }

    fun setFloorLevel(floorLevelId: Long) {
        // leave and save all current zones, then start a fresh summary
        exitRemainingZones()

        // Runs after the exit and save so the old floor's zones end up in the saved summary, not
        // the new one.
        initZones()
    }
}
