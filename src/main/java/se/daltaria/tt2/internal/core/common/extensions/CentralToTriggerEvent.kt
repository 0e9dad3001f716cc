/*
 * Converts server trigger event DTOs into domain TriggerEvent objects. toTriggerEvent hands the
 * type to a dispatcher, which picks the coordinates or the zones mapper. Each mapper converts its
 * list item by item and translates the ENTER/EXIT enum. An event whose type is null is dropped by
 * returning null rather than by throwing.
 */
package se.daltaria.tt2.internal.core.common.extensions

import se.daltaria.tt2_domain.model.central.triggerevents.CentralTriggerEventDTO
import se.daltaria.tt2_domain.model.central.triggerevents.CentralTriggerEventTypeDTO
import se.daltaria.tt2_domain.triggerevents.model.TriggerEvent
import se.daltaria.tt2_domain.triggerevents.model.TriggerEventType

/**
 * Returns null only when triggerEventType is null; otherwise name, tags and metadata go to the
 * builder as they are.
 */
internal fun CentralTriggerEventDTO.toTriggerEvent(): TriggerEvent? {
    return triggerEventType?.toTriggerEventType()?.let {
        TriggerEvent.Builder()
            .setName(name)
            .setTriggerEventData(it)
            .setTags(tags)
            .setMetaData(metadata)
            .build()
    }
}

/**
 * The when lists both sealed subtypes with no else branch, so a new DTO subtype will not compile
 * until it is mapped here.
 */
internal fun CentralTriggerEventTypeDTO.toTriggerEventType(): TriggerEventType = when (this) {
    is CentralTriggerEventTypeDTO.TypeCoordinatesTrigger -> toCoordinatesTrigger()
    is CentralTriggerEventTypeDTO.TypeZonesTrigger -> toZonesTrigger()
}

/**
 * Keeps the order and length of the coordinate list, so an empty list yields a trigger with no
 * coordinates.
 */
internal fun CentralTriggerEventTypeDTO.TypeCoordinatesTrigger.toCoordinatesTrigger() =
    TriggerEventType.CoordinatesTrigger(
        coordinates = coordinates.map {
            TriggerEventType.CoordinatesTrigger.CoordinateTrigger(
                x = it.x,
                y = it.y,
                radius = it.radius,
                rtlsOptionsId = it.rtlsOptionsId,
                type = it.type.toCoordinatesTriggerType()
            )
        }
    )

internal fun CentralTriggerEventTypeDTO.TypeCoordinatesTrigger.CentralCoordinateTrigger.Type.toCoordinatesTriggerType() =
    when (this) {
        CentralTriggerEventTypeDTO.TypeCoordinatesTrigger.CentralCoordinateTrigger.Type.ENTER -> TriggerEventType.CoordinatesTrigger.CoordinateTrigger.Type.ENTER
        CentralTriggerEventTypeDTO.TypeCoordinatesTrigger.CentralCoordinateTrigger.Type.EXIT -> TriggerEventType.CoordinatesTrigger.CoordinateTrigger.Type.EXIT
    }

/**
 * Each zone keeps only its id and its mapped type.
 */
internal fun CentralTriggerEventTypeDTO.TypeZonesTrigger.toZonesTrigger() = TriggerEventType.ZonesTrigger(
    zones = this.zones.map {
        TriggerEventType.ZonesTrigger.ZoneTrigger(
            id = it.id,
            type = it.type.toZonesTriggerType()
        )
    }
)

internal fun CentralTriggerEventTypeDTO.TypeZonesTrigger.CentralZoneTrigger.Type.toZonesTriggerType() =
    when (this) {
        CentralTriggerEventTypeDTO.TypeZonesTrigger.CentralZoneTrigger.Type.ENTER -> TriggerEventType.ZonesTrigger.ZoneTrigger.Type.ENTER
        CentralTriggerEventTypeDTO.TypeZonesTrigger.CentralZoneTrigger.Type.EXIT -> TriggerEventType.ZonesTrigger.ZoneTrigger.Type.EXIT
    }
