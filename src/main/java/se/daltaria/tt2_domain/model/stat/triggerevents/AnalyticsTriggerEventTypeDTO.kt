/*
 * Models four kinds of analytics trigger event as a serializable sealed hierarchy. Each subclass
 * fixes triggerType to its matching enum constant, so callers can branch on either the subclass or
 * triggerType, and read code for a numeric form.
 */
package se.daltaria.tt2_domain.model.stat.triggerevents

import kotlinx.serialization.Serializable

@Serializable
sealed class AnalyticsTriggerEventTypeDTO {
    abstract val triggerType: TriggerType
    /**
     * Codes run 0 to 3 in declaration order, so each code equals its constant's ordinal.
     */
    enum class TriggerType(val code: Int) { APP(0), COORDINATE(1), SHELF(2), ZONE(3) }

    @Serializable
    data class TypeAppTrigger(val event: String = "AppTrigger") : AnalyticsTriggerEventTypeDTO() {
        override val triggerType = TriggerType.APP
    }

    @Serializable
    data class TypeCoordinateTrigger(
        val x: Double,
        val y: Double,
        val radius: Double = 0.0
    ) : AnalyticsTriggerEventTypeDTO() {
        override val triggerType = TriggerType.COORDINATE
    }

    @Serializable
    data class TypeShelfTrigger(
        val shelfGroupId: Int,
        val shelfId: Int,
        val shelfTierId: Int
    ) : AnalyticsTriggerEventTypeDTO() {
        override val triggerType = TriggerType.SHELF
    }

    @Serializable
    data class TypeZoneTrigger(
        val zoneId: String,
        val groupId: String?,
        val type: Type
    ) : AnalyticsTriggerEventTypeDTO() {
        override val triggerType = TriggerType.ZONE

        /**
         * Each code repeats its constant's name, so ENTER.code is "ENTER".
         */
        enum class Type(val code: String) { ENTER("ENTER"), EXIT("EXIT") }
    }
}
