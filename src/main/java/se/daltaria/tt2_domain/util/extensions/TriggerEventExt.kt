/*
 * Reads the share-of-voice tag as a Double and returns 1.0 when the tag is absent; a non-numeric
 * value makes parseDouble throw NumberFormatException.
 */
package se.daltaria.tt2_domain.util.extensions

import se.daltaria.tt2_domain.triggerevents.model.TriggerEvent

fun TriggerEvent.shareOfVoice(): Double = this.tags[TriggerEvent.defaultTags.shareOfVoice]?.let {
    java.lang.Double.parseDouble(it)
} ?: 1.0
