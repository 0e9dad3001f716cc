/*
 * Describes the kinds of event that can fire a trigger as a sealed hierarchy. Each subclass passes
 * its fixed TriggerType to the base constructor, so the kind follows from the subclass chosen and
 * is never a separate field callers set. Plural variants wrap lists of their own nested entries.
 */
package se.daltaria.tt2_domain.triggerevents.model

import kotlinx.serialization.Serializable

@Serializable
sealed class TriggerEventType(
    val triggerType: TriggerType
) {
    @Serializable
    data class AppTrigger(
        val event: String = "AppTrigger"
    ) : TriggerEventType(
        triggerType = TriggerType.APP
    )

    /**
     * When radius is omitted it is 0.0.
     */
    @Serializable
    data class CoordinateTrigger(
        val x: Double,
        val y: Double,
        val radius: Double = 0.0
    ) : TriggerEventType(
        triggerType = TriggerType.COORDINATE
    )

    @Serializable
    data class CoordinatesTrigger(
        val coordinates: List<CoordinateTrigger>
    ) : TriggerEventType(
        triggerType = TriggerType.COORDINATES
    ) {
        @Serializable
        data class CoordinateTrigger(
            val x: Double,
            val y: Double,
            val radius: Double = 0.0,
            val rtlsOptionsId: Long,
            val type: Type,
        ) {
            /**
             * Each code string equals its constant's name.
             */
            enum class Type(val code: String) {
                ENTER("ENTER"), EXIT("EXIT");
            }
        }
    }

    @Serializable
    data class ShelfTrigger(
        val shelfGroupId: Int,
        val shelfId: Int,
        val shelfTierId: Int
    ) : TriggerEventType(
        triggerType = TriggerType.SHELF
    )

    /**
     * groupId may be null, so a zone trigger can exist without a group.
     */
    @Serializable
    data class ZoneTrigger(
        val zoneId: String,
        val groupId: String?,
        val type: Type
    ) : TriggerEventType(
        triggerType = TriggerType.ZONE
    ) {
        enum class Type(val code: String) {
            ENTER("ENTER"), EXIT("EXIT")
        }
    }

    @Serializable
    data class ZonesTrigger(
        val zones: List<ZoneTrigger>
    ) : TriggerEventType(
        triggerType = TriggerType.ZONES
    ) {
        @Serializable
        data class ZoneTrigger(
            val id: String,
            val type: Type
        ) {
            enum class Type(val code: String) {
                ENTER("ENTER"), EXIT("EXIT")
            }
        }
    }

    /**
     * Codes are fixed integers that do not follow subclass order; for example COORDINATES is 5
     * though declared second.
     */
    enum class TriggerType(val code: Int) {
        APP(0),
        COORDINATE(1),
        SHELF(2),
        ZONE(3),
        ZONES(4),
        COORDINATES(5)
    }
}
