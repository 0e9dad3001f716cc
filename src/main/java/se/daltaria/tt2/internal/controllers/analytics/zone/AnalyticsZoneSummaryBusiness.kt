/*
 * Pairs zone enter and exit events into visits and adds them up per zone name, for analytics
 * reporting. onEnter records an open visit, and onExit closes the matching visit. Each closed
 * visit adds its duration, one entry, and the enter and exit entry-point counts to
 * zoneTriggerCounts. popCurrentZoneSummary hands over the totals so far as DTOs and starts a fresh
 * period. exitAllRemainingZones closes every still-open visit, so it should run before a final
 * pop.
 */
package se.daltaria.tt2.internal.controllers.analytics.zone

import se.daltaria.tt2.internal.core.common.events.zone.ZoneEvent
import se.daltaria.tt2.internal.core.common.extensions.toAnalyticsDuration
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.network.clients.analytics.request.ZoneCountsDTO
import se.daltaria.tt2.internal.core.network.clients.analytics.request.ZoneCountsDTO.EntryPointCountsDTO

internal class AnalyticsZoneSummaryBusiness {

    companion object {
        const val TAG = "AnalyticsZoneSummaryBusiness"
    }

    // Trigger counts keyed by zone name
    private var zoneTriggerCounts = mutableMapOf<String, ZoneTriggerCounts>()
        private set

    val counts: Map<String, ZoneTriggerCounts>
        get() = zoneTriggerCounts

    /**
     * Open visits in the order they were entered.
     */
    private val insideZones: MutableList<ZoneTriggerGroup> = mutableListOf()

    data class ZoneTriggerGroup(
        var enterEvent: ZoneEvent? = null,
        var exitEvent: ZoneEvent? = null
    )

    fun onEnter(event: ZoneEvent) {
        insideZones.add(ZoneTriggerGroup(event))
    }

    fun onExit(event: ZoneEvent) {
        // An exit with no open visit for its zoneId is ignored. When several visits to one zoneId
        // are open, find closes the earliest one added.
        val pendingZone = insideZones.find { it.enterEvent?.zoneId == event.zoneId } ?: return
        pendingZone.exitEvent = event
        val entry = pendingZone.enterEvent ?: return
        val exit = pendingZone.exitEvent ?: return
        insideZones.remove(pendingZone)
        // For example, an entry systemTimestamp of 1000 and an exit of 4500 add 3500 to totalTime.
        val duration = exit.systemTimestamp - entry.systemTimestamp

        val counts = zoneTriggerCounts[entry.zoneName]
        if (counts == null) {
            // If the enter and exit use entry point "A", the exit step increments the row the
            // enter step created, giving A = entry 1, exit 1. Different ids give two separate
            // rows.
            val entryPointCounts = mutableMapOf<String, EntryPointCountsDTO>()

            entry.entryPoint?.id?.let { id ->
                entryPointCounts[id]?.let { it.entryCount++ }
                    ?: entryPointCounts.put(id, EntryPointCountsDTO(entryCount = 1, exitCount = 0))
            }

            exit.entryPoint?.id?.let { id ->
                entryPointCounts[id]?.let { it.exitCount++ }
                    ?: entryPointCounts.put(id, EntryPointCountsDTO(entryCount = 0, exitCount = 1))
            }

            zoneTriggerCounts[entry.zoneName] =
                ZoneTriggerCounts(totalEntryCount = 1, totalTime = duration, entryPointCounts = entryPointCounts)
        } else {
            // For a known zone name, the visit is added to the existing totals and entry-point
            // rows.
            counts.totalTime = counts.totalTime + duration
            counts.totalEntryCount = counts.totalEntryCount + 1

            entry.entryPoint?.let { entryPoint ->
                counts.entryPointCounts[entryPoint.id]?.let { it.entryCount++ }
                    ?: counts.entryPointCounts.put(entryPoint.id, EntryPointCountsDTO(entryCount = 1, exitCount = 0))
            }

            exit.entryPoint?.let { entryPoint ->
                counts.entryPointCounts[entryPoint.id]?.let { it.exitCount++ }
                    ?: counts.entryPointCounts.put(entryPoint.id, EntryPointCountsDTO(entryCount = 0, exitCount = 1))
            }
        }
    }

    data class ZoneTriggerCounts(var totalEntryCount: Int, var totalTime: Long, var entryPointCounts: MutableMap<String, EntryPointCountsDTO>)

    /**
     * Converts the internal triggerCounts map to a map of ZoneCountsDTO
     */
    fun Map<String, AnalyticsZoneSummaryBusiness.ZoneTriggerCounts>.toZoneSummaryDTO(): Map<String, ZoneCountsDTO> {
        /**
         * A zone without entry-point data reports null instead of an empty map.
         */
        return mapValues { (_, counts) ->
            val duration = counts.totalTime.toAnalyticsDuration()
            ZoneCountsDTO(
                counts.totalEntryCount,
                duration,
                counts.entryPointCounts.takeUnless { it.isEmpty() }
            )
        }
    }

    fun popCurrentZoneSummary(): Map<String, ZoneCountsDTO> {
        // The map is swapped out, so visits closed after this call count toward the next summary.
        val summary = zoneTriggerCounts
        zoneTriggerCounts = mutableMapOf()
        return summary.toZoneSummaryDTO()
    }

    fun exitAllRemainingZones(timestamp: Long? = null) {
        TT2Log.d("$TAG.exitAllRemainingZones")

        // The exits are built first because onExit removes from insideZones, and removing while
        // iterating over it would fail.
        val exitEvents = insideZones.mapNotNull { pendingEntry ->
            pendingEntry.enterEvent?.let { entry ->
                ZoneEvent.Exit(
                    timestamp ?: System.currentTimeMillis(),
                    entry.floorLevelId,
                    entry.id,
                    entry.zoneId,
                    entry.zoneName,
                    emptyList(),
                    null,
                    null,
                )
            }
        }

        exitEvents.forEach { exitEvent -> onExit(exitEvent) }

        // This drops any open visit that onExit did not close.
        insideZones.clear()
    }
}
