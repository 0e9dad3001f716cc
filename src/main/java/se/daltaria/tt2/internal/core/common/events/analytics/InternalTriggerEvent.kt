package se.daltaria.tt2.internal.core.common.events.analytics

import se.daltaria.tt2_domain.triggerevents.model.TriggerEvent

/**
 * Wraps a [TriggerEvent] for internal use.
 */
internal data class InternalTriggerEvent(
    val triggerEvent: TriggerEvent,
)
