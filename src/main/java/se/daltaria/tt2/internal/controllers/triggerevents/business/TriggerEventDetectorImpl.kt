/*
 * Holds the current trigger set and an InAndOut instance built from it, passes it a sample of
 * position changes, and turns its enter callbacks into trigger events for the listener. Positions
 * have no effect until updateTriggerEvents has run, since inAndOut is null until then.
 */
package se.daltaria.tt2.internal.controllers.triggerevents.business

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActiveFloorUseCase
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActiveZonesUseCase
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetCoordinateConverterUseCase
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.inandout.InAndOut
import se.daltaria.tt2_domain.triggerevents.model.TriggerEvent

internal class TriggerEventDetectorImpl(
    val listener: TriggerEventDetector.Listener,
    val getCoordinateConverterUseCase: GetCoordinateConverterUseCase,
    val getActiveZonesUseCase: GetActiveZonesUseCase,
    val getActiveFloorUseCase: GetActiveFloorUseCase,
): TriggerEventDetector, InAndOut.Listener {

    companion object {
        private const val POSITION_CHECK_INTERVAL = 5
    }

    private val _triggerEvents: MutableMap<String, TriggerEventDetector.Trigger> = mutableMapOf()
    private var inAndOut: InAndOut? = null

    private var lastKnownPosition: CoordinateF? = null
    private var numPositionUpdates: Int = 0

    override fun updateTriggerEvents(triggerEvents: List<TriggerEvent>) {
        try {
            // If a later step throws, the map stays empty while the previous inAndOut is kept, so
            // its enters then match no events.
            _triggerEvents.clear()

            val zones = getActiveZonesUseCase()?.toTT2Zones(getCoordinateConverterUseCase())

            val (validTriggers, inAndOutTriggers) = triggerEvents.resolveTriggerEventsFromTT2Zones(zones, getActiveFloorUseCase().id)
            _triggerEvents.putAll(validTriggers)

            inAndOut = InAndOut(inAndOutTriggers, this)
        }
        catch (e: Exception) {
            TT2Log.e(message = "TriggerEventDetector: updateTriggerEvents error: ", throwable = e)
        }
    }

    override fun updatePosition(position: CoordinateF) {
        // A position equal to the last one is ignored and is not counted toward the interval.
        if (lastKnownPosition == position) return

        lastKnownPosition = position

        // Only every seventh changed position is passed on to InAndOut
        if (numPositionUpdates++ > POSITION_CHECK_INTERVAL) {
            numPositionUpdates = 0
            // The counter goes back to 0, so the 7th, 14th and 21st changed positions are the ones
            // that are forwarded.
            inAndOut?.onNewPosition(position)
        }
    }

    override fun onEnter(triggers: List<InAndOut.Trigger>, position: CoordinateF) {
        val now = System.currentTimeMillis()

        // Triggers whose id is not in the map are dropped. When two triggers of the same event
        // enter together, that event is listed twice.
        listener.onNewEvents(triggers.mapNotNull { trigger ->
            _triggerEvents[trigger.id]?.let {
                // These writes change the shared event instances, which the controller's lists
                // also hold.
                it.event.timestamp = now
                it.event.position = position

                if (trigger is InAndOut.Trigger.Radius) {
                    //TODO: Set radius data
                }
                else if (trigger is InAndOut.Trigger.Zone) {
                    // For a zone trigger, the entered zone's id is recorded in the event's tags.
                    it.event.tags[TriggerEvent.defaultTags.triggeredZoneId] = trigger.zoneId
                }

                it.event
            }
        })
    }

    /**
     * Exits are not reported.
     */
    override fun onExit(triggers: List<InAndOut.Trigger>, position: CoordinateF) { }
}
