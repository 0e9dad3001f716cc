/*
 * Defines the detector contract, and turns trigger events into the geometry that InAndOut watches
 * for one floor. Coordinate triggers on that floor become radius triggers, and zone triggers are
 * matched to zones by name. Each trigger is labelled with its event's id tag, and the returned map
 * lets the detector find the event again by that id.
 */
package se.daltaria.tt2.internal.controllers.triggerevents.business

import se.daltaria.tt2_domain.model.central.zone.TT2Zone
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.inandout.InAndOut
import se.daltaria.tt2_domain.triggerevents.model.TriggerEvent
import se.daltaria.tt2_domain.triggerevents.model.TriggerEventType
import se.daltaria.tt2_domain.triggerevents.model.TriggerEventType.CoordinatesTrigger
import se.daltaria.tt2_domain.triggerevents.model.TriggerEventType.CoordinatesTrigger.CoordinateTrigger
import se.daltaria.tt2_domain.triggerevents.model.TriggerEventType.ZonesTrigger
import se.daltaria.tt2_domain.triggerevents.model.TriggerEventType.ZonesTrigger.ZoneTrigger
import kotlin.Pair

interface TriggerEventDetector {

    fun updateTriggerEvents(triggerEvents: List<TriggerEvent>)
    fun updatePosition(position: CoordinateF)

    sealed class Trigger(val event: TriggerEvent) {
        class Coordinate(event: TriggerEvent, val triggers: List<CoordinateTrigger>) : Trigger(event)
        class Zone(event: TriggerEvent, val triggers: List<ZoneTrigger>) : Trigger(event)
    }

    interface Listener {
        val triggerListenerId: String
        fun onNewEvents(triggerEvents: List<TriggerEvent>)
    }
}

/**
 * Events with neither trigger kind, or with no id tag, appear in neither result.
 */
internal fun List<TriggerEvent>.resolveTriggerEventsFromTT2Zones(zones: List<TT2Zone>?, floorLevelId: Long):
    Pair<Map<String, TriggerEventDetector.Trigger>, List<InAndOut.Trigger>> {

    val triggerEvents = mutableMapOf<String, TriggerEventDetector.Trigger>()
    val triggers = mutableListOf<InAndOut.Trigger>()

    forEach { triggerEvent ->
        when (val definition = triggerEvent.triggerDefinition) {
            is CoordinatesTrigger -> {
                val id = triggerEvent.getIdTag() ?: return@forEach
                // Only coordinates whose rtlsOptionsId equals the floor id count, and an event
                // with none on this floor is dropped. For example, coordinates on floors 3 and 4
                // with floor 3 give one radius trigger.
                val coordinateTriggers = definition.coordinates.filter { it.rtlsOptionsId == floorLevelId }.takeIf { it.isNotEmpty() } ?: return@forEach

                // When two events share an id tag, the map keeps the later event, while the
                // geometry of both stays in the trigger list under that id.
                triggerEvents[id] = TriggerEventDetector.Trigger.Coordinate(triggerEvent, coordinateTriggers)

                for (trigger in coordinateTriggers)
                    triggers.add(InAndOut.Trigger.Radius(id, CoordinateF(trigger.x.toFloat(), trigger.y.toFloat()), trigger.radius))
            }
            is ZonesTrigger -> {
                // Without zones, every zone-based event is skipped.
                if (zones == null)
                    return@forEach

                val id = triggerEvent.getIdTag() ?: return@forEach

                for (trigger in definition.zones) {
                    // A zone trigger whose id matches no zone name adds nothing. The map entry is
                    // written once at least one matches, and it keeps the full zones list,
                    // unmatched entries included.
                    zones.firstOrNull { it.name == trigger.id }?.let { zone ->

                        triggerEvents[id] = TriggerEventDetector.Trigger.Zone(triggerEvent, definition.zones)

                        // A zone's triggerArea takes precedence, and its polygon outline is used
                        // only when that area is null.
                        val triggerVertices = zone.triggerArea?.flatten() ?: zone.polygonFeature.polygonGeometry.coordinates.flatten()
                        triggers.add(InAndOut.Trigger.Zone(id, trigger.id, triggerVertices))
                    }
                }
            }
            else -> {}
        }
    }

    return triggerEvents to triggers
}
