/*
 * Models a trigger event as a name, an optional timestamp and position, a trigger definition, and
 * two string maps, tags and metadata, whose keys come from DefaultTags and DefaultMetaData. The
 * private constructor is reached through Builder.build, and init takes each field from the
 * Builder. getType and getTriggerEventPoll read the metadata type key and turn it into a
 * MessageType. For polls, getTriggerEventPoll also decodes the JSON stored under the poll key.
 * equals and hashCode both cover all six fields.
 */
package se.daltaria.tt2_domain.triggerevents.model

import android.util.Log
import kotlinx.serialization.json.Json
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.triggerevents.model.pollevent.TriggerEventPoll

class TriggerEvent private constructor(builder: Builder) {

    /**
     * DefaultMetaData() and DefaultTags() created elsewhere in this class hold the same keys as
     * these shared instances, since both data classes are built with only default values.
     */
    companion object {
        val externalMessageName = "external-message"
        val externalMessageScannedName = "external-message-scanned"
        val singleItemWayfindingTriggerEventName = "single-item-wayfinding"

        val defaultMetaData = DefaultMetaData()
        val defaultTags = DefaultTags()
    }

    var name: String = ""
    var timestamp: Long? = null

    var tags: MutableMap<String, String> = mutableMapOf()
    var metaData: Map<String, String> = mutableMapOf()

    var position: CoordinateF? = null

    var triggerDefinition: TriggerEventType? = null


    /**
     * Stores the Builder's map objects as they are, not copies, so calling addTag or addMetaData
     * on the same Builder after build() also changes this event's tags or metaData.
     */
    init {
        name = builder.getName()
        timestamp = builder.getTimestamp()

        triggerDefinition = builder.getTriggerEventData()

        tags = builder.getTags()
        metaData = builder.getMetaData()

        position = builder.getPosition()
    }

    fun getType(): DefaultMetaData.MessageType? {
        return metaData[DefaultMetaData().type]?.let { messageType ->
            DefaultMetaData.MessageType.valueOf(messageType)
        }
    }

    fun getIdTag(): String? {
        return tags[DefaultTags().id]
    }

    fun getNameTag(): String? {
        return tags[defaultTags.name]
    }

    /**
     * Decodes the poll stored in the metadata; logs and returns null when the event has no poll.
     */
    fun getTriggerEventPoll(): TriggerEventPoll? {
        // Every failure ends in the catch: a missing type key, a POP_UP type, a POLL without poll
        // JSON, a type name valueOf rejects, or JSON that decodeFromString can't parse. Each is
        // logged and gives null.
        try {
            metaData[DefaultMetaData().type]?.let { typeValue ->
                with(DefaultMetaData.MessageType.valueOf(typeValue)) {

                    // The return inside when leaves the function from within let, so the code
                    // after the try runs only after an exception.
                    return when(this) {
                        DefaultMetaData.MessageType.POP_UP -> {
                            throw Exception("Tried to get Poll data from POP_UP type, " +
                                    "popUps don't have poll data")
                        }
                        DefaultMetaData.MessageType.POLL -> {
                            metaData[DefaultMetaData().poll]?.let {
                                // Decodes the poll key's JSON string into TriggerEventPoll; with
                                // the default Json configuration, missing required fields or
                                // unknown fields throw and end in the catch.
                                Json.decodeFromString<TriggerEventPoll>(it)
                            } ?: run {
                                throw Exception("No Type matched for \"$typeValue\", " +
                                        "check DefaultMetaData.MessageType for valid types")
                            }
                        }
                    }
                }
            } ?: run {
                throw Exception(
                    "No value for \"${DefaultMetaData().type}\", " +
                            "expected for any TriggerEvent"
                )
            }

        } catch (e: Exception) {
            Log.e("TriggerEvent", "GetTriggerEventPoll() failed cause: ", e)
        }
        return null
    }

    override fun toString(): String {
        return "TriggerEvent(name='$name', timestamp=$timestamp, tags=$tags, metaData=$metaData, position=$position, triggerEventData=$triggerDefinition)"
    }

    /**
     * Compares all six fields by value; maps compare by entries, so events whose tags were added
     * in a different order are still equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TriggerEvent

        if (name != other.name) return false
        if (timestamp != other.timestamp) return false
        if (tags != other.tags) return false
        if (metaData != other.metaData) return false
        if (position != other.position) return false
        if (triggerDefinition != other.triggerDefinition) return false

        return true
    }

    /**
     * Combines the same six fields as equals with the 31-multiplier pattern, using 0 for null
     * fields, so equal events hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        result = 31 * result + tags.hashCode()
        result = 31 * result + metaData.hashCode()
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + (triggerDefinition?.hashCode() ?: 0)
        return result
    }

    /**
     * Collects fields through chained setters. An add call overwrites the value of a key already
     * present, while setTags or setMetaData replace the whole map with a copy of the argument and
     * drop anything added before.
     */
    class Builder {
        private var name: String = ""
        private var timestamp: Long? = null

        private var tags: MutableMap<String, String> = mutableMapOf()
        private var metaData: MutableMap<String, String> = mutableMapOf()

        private var position: CoordinateF? = null

        private var triggerEventData: TriggerEventType? = null

        fun setName(name: String): Builder {
            this.name = name
            return this
        }

        fun setTimestamp(timestamp: Long): Builder {
            this.timestamp = timestamp
            return this
        }

        fun addTag(key: String, value: String): Builder {
            tags[key] = value
            return this
        }

        fun addTags(listOfTags: List<Pair<String, String>>): Builder {
            listOfTags.forEach {
                tags[it.first] = it.second
            }
            return this
        }

        /**
         * toMutableMap makes a new map, so later changes to the passed map don't reach the
         * Builder, nor do the Builder's additions reach the passed map.
         */
        fun setTags(tags: Map<String, String>): Builder {
            this.tags = tags.toMutableMap()
            return this
        }

        fun addMetaData(key: String, value: String): Builder {
            metaData[key] = value
            return this
        }

        fun addMetaData(listOfMetaData: List<Pair<String, String>>): Builder {
            listOfMetaData.forEach {
                metaData[it.first] = it.second
            }
            return this
        }

        fun setMetaData(metaData: Map<String, String>): Builder {
            this.metaData = metaData.toMutableMap()
            return this
        }

        fun setPosition(position: CoordinateF): Builder {
            this.position = position
            return this
        }

        fun setTriggerEventData(eventData: TriggerEventType): Builder {
            triggerEventData = eventData
            return this
        }

        fun getName(): String {
            return name
        }

        fun getTimestamp(): Long? {
            return timestamp
        }

        /**
         * Returns the live map, not a copy; TriggerEvent's init keeps this same object.
         */
        fun getTags(): MutableMap<String, String> {
            return tags
        }

        fun getMetaData(): Map<String, String> {
            return metaData
        }

        fun getPosition(): CoordinateF? {
            return position
        }

        fun getTriggerEventData(): TriggerEventType? {
            return triggerEventData
        }

        fun build(): TriggerEvent {
            return TriggerEvent(this)
        }
    }

    /**
     * Holds metadata key strings, not values; for example, metaData[DefaultMetaData().type] gives
     * the stored message type name.
     */
    data class DefaultMetaData(
        val title: String = "@message.content.title",
        val startDate: String = "@message.content.startDate",
        val stopDate: String = "@message.content.stopDate",
        val barcodes: String = "@message.content.barcodes",
        val zoneIds: String = "@message.content.zoneIds",
        val body: String = "@message.content.body",
        val imageUrl: String = "@message.content.imageUrl",
        val type: String = "@message.type",
        val size: String = "@message.content.card.size",
        val poll: String = "@message.content.poll",
    ) {

        enum class MessageSize{
            SMALL,
            BIG
        }
        /**
         * getType and getTriggerEventPoll match stored type strings to these names exactly, so
         * renaming a constant changes which stored values parse.
         */
        enum class MessageType {
            POP_UP,
            POLL
        }
    }

    /**
     * Holds tag key strings for TriggerEvent.tags; toMessageShownEvent matches the value under
     * source against the Source names.
     */
    data class DefaultTags(
        val id: String = "@message.id",
        val name: String = "@message.name",
        val source: String = "@message.source",
        val pollResponse: String = "@message.content.poll.option",
        val messageShown: String = "messageShown",
        val requestItemPosition: String = "requestItemPosition",
        val displayType: String = "@message.display.type",
        val shareOfVoice: String = "@message.shareOfVoice",
        val triggeredZoneId: String = "@message.triggeredZoneId",
        val messageScannedId: String = "@message.scannedMessageId",
        val messageHasBeenShown: String = "@message.hasBeenShown",
    ) {
        enum class Source {
            EXTERNAL,
            CENTRAL
        }

        enum class DisplayType {
            IMAGE
        }
    }

}
