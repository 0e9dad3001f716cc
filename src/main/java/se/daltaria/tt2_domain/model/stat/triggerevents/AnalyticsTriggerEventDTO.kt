package se.daltaria.tt2_domain.model.stat.triggerevents

import kotlinx.serialization.Serializable
import se.daltaria.tt2_domain.model.generic.CoordinateF

/*
 * A DTO for a trigger event sent to analytics; only the field matching triggerType is set.
 */
@Serializable
data class AnalyticsTriggerEventDTO(
    val id: String,
    val timestamp: String,
    val triggerType: AnalyticsTriggerEventTypeDTO.TriggerType,
    val position: CoordinateF? = null,
    val appTriggerEvent: AnalyticsTriggerEventTypeDTO.TypeAppTrigger? = null,
    val coordinateTriggerEvent: AnalyticsTriggerEventTypeDTO.TypeCoordinateTrigger? = null,
    val shelfTriggerEvent: AnalyticsTriggerEventTypeDTO.TypeShelfTrigger? = null,
    val zoneTriggerEvent: AnalyticsTriggerEventTypeDTO.TypeZoneTrigger? = null,
    val metaData: Map<String, String> = emptyMap(),
    val tags: Map<String, String> = emptyMap(),
    val additionalExtras: Map<String, String> = emptyMap()
)
