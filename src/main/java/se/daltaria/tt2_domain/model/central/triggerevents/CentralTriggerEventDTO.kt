package se.daltaria.tt2_domain.model.central.triggerevents

import kotlinx.serialization.Serializable

/*
 * A trigger event as the central server defines it for a store.
 */
@Serializable
data class CentralTriggerEventDTO(
    val name: String,
    val triggerEventType: CentralTriggerEventTypeDTO? = null,
    val tags: Map<String, String> = emptyMap(),
    val metadata: Map<String, String> = emptyMap()
)
