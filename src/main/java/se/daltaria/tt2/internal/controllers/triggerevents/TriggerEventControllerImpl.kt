package se.daltaria.tt2.internal.controllers.triggerevents

import se.daltaria.tt2_domain.triggerevents.model.TriggerEvent

/**
 * Mutates each event's tags in place and returns the same instances, so the caller's events are
 * changed too.
 */
private fun List<TriggerEvent>.setSource(source: TriggerEvent.DefaultTags.Source) = map {
    it.tags[TriggerEvent.defaultTags.source] = source.name
    it
}
