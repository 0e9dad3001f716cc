/*
 * Holds one serializable scan event: a barcode and timestamp, optional shelf and tier placement,
 * x/y coordinates, user position and zone ids. The kind of event is stored as the name of a Type
 * constant, which defaults to "SHELF".
 */
package se.daltaria.tt2_domain.model.stat.scanevents

import kotlinx.serialization.Serializable

/*
 * A DTO for a scan event.
 */
@Serializable
class AnalyticsScanEventDTO(
    val barcode: String,

    val rtlsOptionsId: Long?,
    val shelfId: Long?,

    val shelfTierId: Long?,

    val shelfTierPosition: Int?,

    val shelfSectionId: String?,

    val sectionPosition: Int?,

    val shelfPositionFromLeftToRight: Int?,

    val x: Float?,
    val y: Float?,

    val timestamp: String,
    val type: String = Type.SHELF.name,

    val userPosition: UserPositionDTO? = null,

    val zoneIds: List<String>? = null
) {
    @Serializable
    data class UserPositionDTO(
        val coordinate: List<Double>,
        val type: Type = Type.METER
    ) {
        /**
         * Inside UserPositionDTO, this nested Type shadows the outer Type, so the default METER
         * refers to this enum.
         */
        enum class Type(val code: Int) {
            METER(0), LNG_LAT(1)
        }
    }

    /**
     * The type property stores the constant's name, such as "ZONE", not its code.
     */
    enum class Type(val code: Int) {
        UNKNOWN(0), SHELF(1), SHELF_SECTION(2), ZONE(3)
    }

    /**
     * Prints only the barcode, shelf id, coordinates, timestamp and type.
     */
    override fun toString(): String {
        return "ScanEvent(" +
                "barcode='$barcode'" +
                ", shelfId=$shelfId" +
                ", x=$x" +
                ", y=$y" +
                ", timestamp=$timestamp" +
                ", type=$type" +
                ")"
    }
}
