/*
 * Turns a rescue-mode output event into an analytics trigger event of app type. The timestamp is
 * formatted for analytics, and the event id and name are fixed strings.
 */
package se.daltaria.tt2.internal.core.common.extensions

import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent
import se.daltaria.tt2_domain.model.stat.triggerevents.AnalyticsTriggerEventDTO
import se.daltaria.tt2_domain.model.stat.triggerevents.AnalyticsTriggerEventTypeDTO

/**
 * Position stays null whenever the event carries no current position.
 */
internal fun PositionKitOutputEvent.OnRescueMode.toAnalyticsTriggerEventDTO() =
    AnalyticsTriggerEventDTO(
        id = "RescueModeTriggerEvent",
        timestamp = timestamp.toAnalyticsDateFormat(),
        triggerType = AnalyticsTriggerEventTypeDTO.TriggerType.APP,
        position = currentPosition?.position,
        appTriggerEvent = AnalyticsTriggerEventTypeDTO.TypeAppTrigger(event = "RescueModeTrigger")
    )
