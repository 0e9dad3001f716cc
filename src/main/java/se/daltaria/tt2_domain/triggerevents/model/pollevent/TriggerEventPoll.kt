/*
 * Poll question, type and options, decoded from an event's poll metadata JSON.
 */
package se.daltaria.tt2_domain.triggerevents.model.pollevent

import kotlinx.serialization.Serializable

@Serializable
data class TriggerEventPoll(
    val options: List<TriggerEventPollOption>,
    val question: String,
    val type: String
)
