/*
 * Turns a received trigger event into a follow-up event, either a shown report or a poll answer.
 * Both functions build a new TriggerEvent through the Builder from the receiver's metadata, tags,
 * position and timestamp, and set an AppTrigger definition. Any extra tag they record is written
 * into the receiver's own tags map before setTags copies it, so the receiver changes too.
 */
package se.daltaria.tt2_domain.triggerevents.model

import se.daltaria.tt2_domain.triggerevents.model.pollevent.TriggerEventPollOption
import se.daltaria.tt2_domain.util.extensions.listStringToJArrayString

fun TriggerEvent.toMessageShownEvent(hasBeenShown: Boolean = true): TriggerEvent {
    // A missing source tag, or a value that valueOf rejects such as "external", falls back to
    // CENTRAL.
    val source =
        this.tags[TriggerEvent.defaultTags.source]?.let {
            try {
                TriggerEvent.DefaultTags.Source.valueOf(it)
            } catch (e: Exception) {
                TriggerEvent.DefaultTags.Source.CENTRAL
            }
        }
            ?: TriggerEvent.DefaultTags.Source.CENTRAL
    return when (source) {
        TriggerEvent.DefaultTags.Source.EXTERNAL -> {
            // Only a false flag is recorded, as the string "false"; with the default true, no
            // messageHasBeenShown tag is added.
            if (!hasBeenShown) {
                this.tags[TriggerEvent.DefaultTags().messageHasBeenShown] = hasBeenShown.toString()
            }
            TriggerEvent.Builder().apply {
                setName(TriggerEvent.externalMessageName)
                setTags(this@toMessageShownEvent.tags)
                setMetaData(this@toMessageShownEvent.metaData)
                // For a ZonesTrigger, the zone ids are passed to listStringToJArrayString; any
                // other trigger gives "[]" from List.toString. A null result adds no zoneIds
                // entry, and without a trigger definition nothing is added.
                this@toMessageShownEvent.triggerDefinition?.let { trigger ->
                    val zoneIdsAsString =
                        if (trigger is TriggerEventType.ZonesTrigger) trigger.zones.map { it.id }.listStringToJArrayString() else emptyList<String>().toString()
                    zoneIdsAsString?.let { zoneIds ->
                        addMetaData(
                            listOf(Pair(TriggerEvent.defaultMetaData.zoneIds, zoneIds))
                        )
                    }
                }
                this@toMessageShownEvent.position?.let { setPosition(it) }
                this@toMessageShownEvent.timestamp?.let { setTimestamp(it) }
                setTriggerEventData(TriggerEventType.AppTrigger(TriggerEvent.externalMessageName))
            }.build()
        }
        TriggerEvent.DefaultTags.Source.CENTRAL -> {
            TriggerEvent.Builder().apply {
                if (!hasBeenShown) {
                    this@toMessageShownEvent.tags[TriggerEvent.DefaultTags().messageHasBeenShown] =
                        hasBeenShown.toString()
                }
                setMetaData(this@toMessageShownEvent.metaData)
                setTags(this@toMessageShownEvent.tags)
                setName(this@toMessageShownEvent.name)
                this@toMessageShownEvent.position?.let { setPosition(it) }
                this@toMessageShownEvent.timestamp?.let { setTimestamp(it) }
                setTriggerEventData(TriggerEventType.AppTrigger())
                // Copies the id tag into the messageShown tag, so id "42" gives messageShown="42";
                // without an id this tag is skipped.
                this@toMessageShownEvent.tags[TriggerEvent.defaultTags.id]?.let {
                    addTag(TriggerEvent.defaultTags.messageShown, it)
                }
            }.build()
        }
    }
}

fun TriggerEvent.toPollResponseEvent(
    pollOption: TriggerEventPollOption
): TriggerEvent {
    return TriggerEvent.Builder().apply {
        // Written into the receiver's tags before setTags copies them, so both the new event and
        // the receiver carry the chosen option's description.
        this@toPollResponseEvent.tags[TriggerEvent.DefaultTags().pollResponse] = pollOption.description
        setMetaData(this@toPollResponseEvent.metaData)
        setTags(this@toPollResponseEvent.tags)
        setName(this@toPollResponseEvent.name)
        this@toPollResponseEvent.position?.let { setPosition(it) }
        this@toPollResponseEvent.timestamp?.let { setTimestamp(it) }
        setTriggerEventData(TriggerEventType.AppTrigger())
    }.build()
}
