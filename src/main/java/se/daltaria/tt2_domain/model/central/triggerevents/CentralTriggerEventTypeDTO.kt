/*
 * Describes a central trigger event as one of two serializable variants, a list of zone enter/exit
 * triggers or a list of coordinate circles, each tagging itself with a TriggerType constant
 * through a constructor default.
 */
package se.daltaria.tt2_domain.model.central.triggerevents

import kotlinx.serialization.Serializable

@Serializable
sealed class CentralTriggerEventTypeDTO {

    /**
     * Each subclass sets this by default (ZONES or COORDINATES), though a caller can still pass
     * any other constant.
     */
    abstract val triggerType: TriggerType

    @Serializable
    data class TypeZonesTrigger(
        override val triggerType: TriggerType = TriggerType.ZONES,
        val zones: List<CentralZoneTrigger>
    ) : CentralTriggerEventTypeDTO() {

        @Serializable
        data class CentralZoneTrigger(
            val id: String,
            val type: Type
        ) {
            enum class Type(val code: String) {
                ENTER("ENTER"),
                EXIT("EXIT")
            }
        }
    }

    @Serializable
    data class TypeCoordinatesTrigger(
        override val triggerType: TriggerType = TriggerType.COORDINATES,
        val coordinates: List<CentralCoordinateTrigger>
    ) : CentralTriggerEventTypeDTO() {

        @Serializable
        data class CentralCoordinateTrigger(
            val x: Double,
            val y: Double,
            val radius: Double = 0.0,
            val rtlsOptionsId: Long,
            val type: Type
        ) {
            enum class Type(val code: String) {
                ENTER("ENTER"),
                EXIT("EXIT")
            }
        }
    }

    /**
     * kotlinx.serialization writes enums by constant name, not by this numeric code.
     */
    enum class TriggerType(val code: Int) {
        APP(0), COORDINATE(1), SHELF(2), ZONE(3), ZONES(4), COORDINATES(5)
    }
}
