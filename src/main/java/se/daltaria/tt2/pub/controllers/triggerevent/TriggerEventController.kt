/*
 * Lets callers add, replace, remove, fetch and reset trigger events, and hands new events to a
 * single Listener. It also switches auto-show on or off using an activity context.
 */
package se.daltaria.tt2.pub.controllers.triggerevent

import android.content.Context
import se.daltaria.tt2_domain.triggerevents.model.TriggerEvent

interface TriggerEventController {
    /**
     * numberOfViewsPerMessage defaults to null when omitted.
     */
    fun enableAutoShow(
        isEnabled: Boolean,
        activityContext: Context,
        numberOfViewsPerMessage: Int? = null
    )

    fun addTriggerEvents(triggerEvents: List<TriggerEvent>)
    fun addTriggerEvent(triggerEvent: TriggerEvent)
    fun setTriggerEvents(triggerEvents: List<TriggerEvent>)
    fun removeTriggerEvent(triggerEvent: TriggerEvent)
    fun reset()
    /**
     * Takes a nullable listener.
     */
    fun setTriggerListener(listener: Listener?)
    fun fetchTriggerEvents()
    /**
     * The result is nullable, so callers must handle no event being picked.
     */
    fun determineShareOfVoice(triggerEvents: List<TriggerEvent>): TriggerEvent?
    fun setDeveloperOverride(developerOverride: Boolean)

    interface Listener {
        fun onNewTriggerEvents(triggerEvents: List<TriggerEvent>)
    }
}
