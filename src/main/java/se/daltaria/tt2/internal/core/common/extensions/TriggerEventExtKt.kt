package se.daltaria.tt2.internal.core.common.extensions

import kotlin.random.Random
import se.daltaria.tt2.internal.controllers.analytics.AnalyticsControllerImpl
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.stat.triggerevents.AnalyticsTriggerEventDTO
import se.daltaria.tt2_domain.model.stat.triggerevents.AnalyticsTriggerEventTypeDTO
import se.daltaria.tt2_domain.triggerevents.model.TriggerEvent
import se.daltaria.tt2_domain.triggerevents.model.TriggerEventType
import se.daltaria.tt2_domain.usersettings.TT2UserProfile
import se.daltaria.tt2_domain.util.extensions.shareOfVoice

/** Filters only image events */
internal fun List<TriggerEvent>.filterImageEvents(): List<TriggerEvent> {
    // Matching is exact and case-sensitive, so events with no display type tag or any other casing
    // are dropped.
    return filter { it.tags[TriggerEvent.defaultTags.displayType] == "IMAGE" }
}

/** Filters out possible matches for profile tags */
internal fun List<TriggerEvent>.filterProfileTags(
    profile: TT2UserProfile?
): List<TriggerEvent> {
    // A null profile applies no constraint, so the list is returned unchanged.
    if (profile == null) return this

    return filter { triggerEvent ->
        val tags = profile.tags
        var pass = true
        tags.forEach {
            val key = it.key
            val value = it.value

            // A tag the event lacks, or a value that does not decode as a list of strings, never
            // excludes the event.
            val triggerEventValue = triggerEvent.tags[key] ?: return@forEach
            val parsedTriggerEventValue = TagSerializer.decodeListOfStrings(
                triggerEventValue
            ) ?: return@forEach

            // Every profile tag the event carries must list the profile's value; one miss rejects
            // the event, and later tags cannot undo it.
            if (!parsedTriggerEventValue.contains(value)) {
                pass = false
            }
        }
        return@filter pass
    }
}

/** Filters the list of TriggerEvents by the shareOfVoice tagged */
internal fun List<TriggerEvent>.filterShareOfVoice(): List<TriggerEvent> {
    return filter {
        val shareOfVoice = it.shareOfVoice()
        // A fresh draw is made per event, so each passes independently with probability
        // shareOfVoice: 0.3 passes about 30% of the time, while 0 can still pass on an exact 0.0
        // draw.
        val random = Random.nextFloat()
        random <= shareOfVoice
    }
}

/** Filtes a pre-mapped list of triggerEvents & their shareOfVoice intervals, generating one only */
internal fun List<Pair<TriggerEvent, Pair<Double, Double>>>.filterSingleShareOfVoice(): TriggerEvent? {
    // Intervals are half-open, so a target lands in at most one of them when they are contiguous.
    // If the total share is below 1, a target past the last upper bound matches nothing and null
    // is returned.
    val target = Random.nextDouble()
    return find { (target in it.second.first..<it.second.second) }?.first
}

/** Checks the total sum of shareOfVoice for a list of triggerEvents */
internal fun List<TriggerEvent>.checkTotalShareOfVoice(): Double {
    return map { it.shareOfVoice() }.sum()
}

/** Calculates the share of voice normalized */
internal fun List<TriggerEvent>.normalizeShareOfVoice(): List<Pair<TriggerEvent, Pair<Double, Double>>> {
    val intervals = mutableListOf<Pair<TriggerEvent, Pair<Double, Double>>>()
    var lastLower = 0.0

    /* If the total sum of shareOfVoice is less than or equal to 1, split it up into the correct
    * intervals right away. Otherwise normalize it between 0-1 to run the same splits after */

    val currentTotalShareOfVoice = this.checkTotalShareOfVoice()

    // When the total is at most 1, the shares are laid end to end unscaled; for example 0.2 and
    // 0.5 give [0,0.2) and [0.2,0.7), leaving 0.3 of draws unmatched.
    if (currentTotalShareOfVoice <= 1f) {
        this.forEach { event ->
            val upper = lastLower + event.shareOfVoice()
            intervals.add( (event to (lastLower to upper)) )
            lastLower = upper
        }
    } else {
        // Normalize the values to fit within 0-1 interval
        val total = this.checkTotalShareOfVoice()

        // This step rewrites the shareOfVoice tag on each event in place, so the events the caller
        // holds are changed as well.
        forEach {
            // For example, shares 1.0 and 3.0 (total 4.0) become 0.25 and 0.75, giving [0,0.25)
            // and [0.25,1.0).
            val normalized = it.shareOfVoice() / total
            it.tags[TriggerEvent.defaultTags.shareOfVoice] = normalized.toString()
        }

        // The setup the correct interval ranges
        this.forEach { event ->
            val upper = lastLower + event.shareOfVoice()
            intervals.add( (event to (lastLower to upper)) )
            lastLower = upper
        }
    }

    return intervals
}

/** Transforms a triggerEvent to the encodable analyticsVersion */
public fun TriggerEvent.toAnalyticsTriggerEventDTO(): AnalyticsTriggerEventDTO {

    // Both timestamp and triggerDefinition are required; if either is null,
    // MissingTriggerEventValues is thrown rather than sending a partial record.
    val timestamp = this.timestamp ?: throw AnalyticsControllerImpl.MissingTriggerEventValues
    val triggerDefinition = this.triggerDefinition ?: throw AnalyticsControllerImpl.MissingTriggerEventValues

    return AnalyticsTriggerEventDTO(
        id = this.name,
        timestamp = timestamp.toAnalyticsDateFormat(),
        triggerType = triggerDefinition.toAnalyticsTriggerEventType().triggerType,
        position = this.position?.let { CoordinateF(it.x, it.y) },
        appTriggerEvent = triggerDefinition.toAnalyticsTriggerEventType() as? AnalyticsTriggerEventTypeDTO.TypeAppTrigger,
        coordinateTriggerEvent = triggerDefinition.toAnalyticsTriggerEventType() as? AnalyticsTriggerEventTypeDTO.TypeCoordinateTrigger,
        shelfTriggerEvent = triggerDefinition.toAnalyticsTriggerEventType() as? AnalyticsTriggerEventTypeDTO.TypeShelfTrigger,
        zoneTriggerEvent = triggerDefinition.toAnalyticsTriggerEventType() as? AnalyticsTriggerEventTypeDTO.TypeZoneTrigger,
        metaData = this.metaData,
        tags = this.tags,
    )
}

/** Transforms an internal TriggerEventType to the encodable analyticsVersion */
public fun TriggerEventType.toAnalyticsTriggerEventType(): AnalyticsTriggerEventTypeDTO = when (this) {
    is TriggerEventType.AppTrigger -> toAnalyticsAppTriggerType()
    is TriggerEventType.CoordinateTrigger -> toAnalyticsCoordinateTriggerType()
    is TriggerEventType.ShelfTrigger -> toAnalyticsShelfTriggerType()
    is TriggerEventType.ZoneTrigger -> toAnalyticsZoneTriggerType()

    is TriggerEventType.CoordinatesTrigger -> {
        // Multi-coordinate and multi-zone triggers have no analytics form, so converting such an
        // event throws instead of sending data.
        throw UnsupportedOperationException("Analytics does not support CoordinatesTriggerEventType yet")
    }

    is TriggerEventType.ZonesTrigger -> {
        throw UnsupportedOperationException("Analytics does not support ZonesTriggerEventType yet")
    }
}

/** Transforms an internal TriggerEventType AppTrigger to the encodable analyticsVersion */
public fun TriggerEventType.AppTrigger.toAnalyticsAppTriggerType(): AnalyticsTriggerEventTypeDTO.TypeAppTrigger {
    return AnalyticsTriggerEventTypeDTO.TypeAppTrigger(
        event = event
    )
}

/** Transforms an internal TriggerEventType CoordinateTrigger to the encodable analyticsVersion */
public fun TriggerEventType.CoordinateTrigger.toAnalyticsCoordinateTriggerType(): AnalyticsTriggerEventTypeDTO.TypeCoordinateTrigger {
    return AnalyticsTriggerEventTypeDTO.TypeCoordinateTrigger(
        x = x,
        y = y,
        radius = radius,
    )
}

/** Transforms an internal TriggerEventType ZoneTrigger.Type to the encodable analyticsVersion */
public fun TriggerEventType.ZoneTrigger.Type.toAnalyticsZoneTriggerType(): AnalyticsTriggerEventTypeDTO.TypeZoneTrigger.Type {
    return when (this) {
        TriggerEventType.ZoneTrigger.Type.ENTER -> AnalyticsTriggerEventTypeDTO.TypeZoneTrigger.Type.ENTER
        TriggerEventType.ZoneTrigger.Type.EXIT -> AnalyticsTriggerEventTypeDTO.TypeZoneTrigger.Type.EXIT
    }
}

/** Transforms an internal TriggerEventType TypeZoneTrigger to the encodable analyticsVersion */
public fun TriggerEventType.ZoneTrigger.toAnalyticsZoneTriggerType(): AnalyticsTriggerEventTypeDTO.TypeZoneTrigger {
    return AnalyticsTriggerEventTypeDTO.TypeZoneTrigger(
        zoneId = zoneId,
        groupId = groupId,
        type = type.toAnalyticsZoneTriggerType(),
    )
}

/** Transforms an internal TriggerEventType TypeShelfTrigger to the encodable analyticsVersion */
public fun TriggerEventType.ShelfTrigger.toAnalyticsShelfTriggerType(): AnalyticsTriggerEventTypeDTO.TypeShelfTrigger {
    return AnalyticsTriggerEventTypeDTO.TypeShelfTrigger(
        shelfGroupId = shelfGroupId,
        shelfId = shelfId,
        shelfTierId = shelfTierId,
    )
}
