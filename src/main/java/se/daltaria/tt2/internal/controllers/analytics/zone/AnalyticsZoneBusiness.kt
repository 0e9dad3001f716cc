/*
 * Tracks which zones the user is inside and builds matching enter and exit analytics trigger
 * events that share a generated group id. onEnter records a ZoneTriggerGroup in insideZones and
 * returns an ENTER event. onExit looks up the stored group for the zone id, removes it and returns
 * an EXIT event carrying that group's name, id and floor level. exitAllRemainingZones emits an
 * EXIT for every stored group and empties the list. All three build their result through
 * createAnalyticsZoneTriggerEvent, which pairs the event with a floor level id.
 */
package se.daltaria.tt2.internal.controllers.analytics.zone

import java.util.UUID

import se.daltaria.tt2.internal.core.common.extensions.toAnalyticsDateFormat
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2_domain.model.central.zone.ZoneEntryPoint
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.stat.triggerevents.AnalyticsTriggerEventDTO
import se.daltaria.tt2_domain.model.stat.triggerevents.AnalyticsTriggerEventTypeDTO

class AnalyticsZoneBusiness {

    companion object {
        const val TAG = "AnalyticsZoneBusiness"
    }

    /**
     * Holds what an exit needs to match its enter; groupId is the value shared by both events.
     */
    data class ZoneTriggerGroup(
        val groupId: String,
        val zoneId: String,
        val zoneName: String,
        val floorLevelId: Long
    )

    /**
     * Can hold several groups with the same zoneId if onEnter runs twice for one zone; each onExit
     * then removes only the first match.
     */
    private var insideZones = mutableListOf<ZoneTriggerGroup>()

    fun onEnter(
        zoneId: String,
        zoneName: String,
        position: CoordinateF?,
        timestamp: Long,
        floorLevelId: Long,
        entryPoint: ZoneEntryPoint?,
    ): Pair<AnalyticsTriggerEventDTO, Long> {
        /**
         * A fresh UUID per enter, so each stay in a zone gets its own group.
         */
        val groupId = UUID.randomUUID().toString()

        TT2Log.d("TT2.$TAG : on enter zone : $zoneName, groupId: $groupId ")

        val group = ZoneTriggerGroup(
            groupId = groupId,
            zoneId = zoneId,
            zoneName = zoneName,
            floorLevelId = floorLevelId,
        )

        insideZones.add(group)

        return createAnalyticsZoneTriggerEvent(
            name = zoneName,
            groupId = groupId,
            type = AnalyticsTriggerEventTypeDTO.TypeZoneTrigger.Type.ENTER,
            currentPosition = position,
            timestamp = timestamp,
            floorLevelId = floorLevelId,
            entryPoint = entryPoint,
        )
    }

    fun onExit(
        zoneId: String,
        zoneName: String,
        position: CoordinateF?,
        timestamp: Long,
        floorLevelId: Long,
        entryPoint: ZoneEntryPoint?
    ): Pair<AnalyticsTriggerEventDTO, Long>? {
        // With no stored group, as after an exit without an enter or after exitAllRemainingZones,
        // no event is built and null is returned.
        val group = insideZones.find { it.zoneId == zoneId }

        var exitEvent: Pair<AnalyticsTriggerEventDTO, Long>? = null

        group?.let { zoneTriggerGroup ->
            TT2Log.d("TT2.$TAG : on exit zone : ${zoneTriggerGroup.zoneName}, groupId: ${zoneTriggerGroup.groupId} ")

            insideZones.remove(zoneTriggerGroup)

            // Name, group id and floor level come from the stored group, so the exit reports the
            // floor on which the enter happened.
            exitEvent = createAnalyticsZoneTriggerEvent(
                name = zoneTriggerGroup.zoneName,
                groupId = zoneTriggerGroup.groupId,
                type = AnalyticsTriggerEventTypeDTO.TypeZoneTrigger.Type.EXIT,
                currentPosition = position,
                timestamp = timestamp,
                floorLevelId = zoneTriggerGroup.floorLevelId,
                entryPoint = entryPoint,
            )
        }

        return exitEvent
    }

    /**
     * Exits zones that the userPosition is still inside
     * Returns a list of pre-filled analytics trigger event DTO's and the floor level id as Long
     */
    fun exitAllRemainingZones(currentPosition: CoordinateF): List<Pair<AnalyticsTriggerEventDTO, Long>> {

        // Every event here gets the current system time and no entry point, so their extras maps
        // stay empty.
        val triggerEventDTOs = insideZones.map { zoneTriggerGroup ->
            createAnalyticsZoneTriggerEvent(
                name = zoneTriggerGroup.zoneName,
                groupId = zoneTriggerGroup.groupId,
                type = AnalyticsTriggerEventTypeDTO.TypeZoneTrigger.Type.EXIT,
                currentPosition = currentPosition,
                timestamp = System.currentTimeMillis(),
                floorLevelId = zoneTriggerGroup.floorLevelId,
                entryPoint = null,
            )

        }

        // Cleared after mapping, so a later onExit for any of these zones returns null.
        insideZones.clear()

        return triggerEventDTOs
    }

    private fun createAnalyticsZoneTriggerEvent(
        name: String,
        groupId: String,
        type: AnalyticsTriggerEventTypeDTO.TypeZoneTrigger.Type,
        currentPosition: CoordinateF?,
        timestamp: Long,
        floorLevelId: Long,
        entryPoint: ZoneEntryPoint?,
    ): Pair<AnalyticsTriggerEventDTO, Long> {

        val triggerType = AnalyticsTriggerEventTypeDTO.TypeZoneTrigger(
            zoneId = name,
            groupId = groupId,
            type = type,
        )

        val currentDateStringUTC = timestamp.toAnalyticsDateFormat()

        var additionalExtras = mapOf<String, String>()

        // Only a non-null entry point adds extras; for example, ENTER with entry point id "a"
        // gives {"entryPointEnterId" to "a"}, while EXIT uses the "entryPointExitId" key.
        entryPoint?.let {
            additionalExtras = when (type) {
                AnalyticsTriggerEventTypeDTO.TypeZoneTrigger.Type.ENTER -> mapOf("entryPointEnterId" to entryPoint.id)
                AnalyticsTriggerEventTypeDTO.TypeZoneTrigger.Type.EXIT -> mapOf("entryPointExitId" to entryPoint.id)
            }
        }

        val triggerEvent = AnalyticsTriggerEventDTO(
            id = "DefaultZoneTriggerEvent",
            timestamp = currentDateStringUTC,
            triggerType = triggerType.triggerType,
            position = currentPosition,
            zoneTriggerEvent = triggerType,
            additionalExtras = additionalExtras,
        )

        // The second element is the floor level id passed in, which callers receive alongside the
        // event.
        return Pair(triggerEvent, floorLevelId)
    }
}
