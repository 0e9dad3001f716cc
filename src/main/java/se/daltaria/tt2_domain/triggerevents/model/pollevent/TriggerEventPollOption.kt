/*
 * Serializable record of one poll choice: text, optional image URL, list position.
 */
package se.daltaria.tt2_domain.triggerevents.model.pollevent

import kotlinx.serialization.Serializable

@Serializable
data class TriggerEventPollOption(
    val description: String,
    val imageUrl: String?,
    val positionInList: Int
)
