/*
 * Value type for a point and offset on a floor level that round-trips through a colon-separated
 * string. serialize writes the six fields in constructor order and deserialize reads them back in
 * that same order. equals and hashCode are written field by field so that they agree with each
 * other.
 */
package se.daltaria.tt2_domain.model.central.shelves

import java.io.Serializable

/**
 * Position of a target item on a floor level, with an optional offset.
 *
 * Serialized as "floorLevelId:id:x:y:offsetX:offsetY".
 */
data class ItemPosition(
    val floorLevelId: Long,
    val id: Long?,
    val x: Float,
    val y: Float,
    val offsetX: Float,
    val offsetY: Float

) : Serializable {

    override fun toString(): String {
        return """ItemPosition{
            | rtlsOptionsId = $floorLevelId
            | id = $id
            | x = $x
            | y = $y
            | offsetX = $offsetX
            | offsetY = $offsetY
        """.trimMargin()
    }

    fun serialize(): String {
        return "$floorLevelId:$id:$x:$y:$offsetX:$offsetY"
    }

    companion object {

        /**
         * Splits on colons and reads six fields by index; the literal "null" that serialize writes
         * for a null id parses back to null through toLongOrNull. Example:
         * "3:null:1.5:2.0:0.0:0.0" yields floorLevelId 3, id null and x 1.5. Fewer than six fields
         * or a non-numeric coordinate throws.
         */
        fun deserialize(string: String): ItemPosition {

            val list = string.split(":")
            return ItemPosition(

                floorLevelId = list[0].toLong(),
                id = list[1].toLongOrNull(),
                x = list[2].toFloat(),
                y = list[3].toFloat(),
                offsetX = list[4].toFloat(),
                offsetY = list[5].toFloat()
            )
        }
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }

        if (other !is ItemPosition) {
            return false
        }

        if (this.floorLevelId != other.floorLevelId) {
            return false
        }

        if (this.id != other.id) {
            return false
        }

        // Floats are compared with compareTo, so NaN matches NaN while 0.0 and -0.0 differ, which
        // agrees with how Float.hashCode treats them.
        if (this.x.compareTo(other.x) != 0) {
            return false
        }

        if (this.y.compareTo(other.y) != 0) {
            return false
        }

        if (this.offsetX.compareTo(other.offsetX) != 0) {
            return false
        }

        return if (this.offsetY.compareTo(other.offsetY) != 0) {
            false
        } else true

    }

    override fun hashCode(): Int {
        var result = floorLevelId.hashCode()
        // A null id contributes 0 to the hash.
        result = 31 * result + if (id != null) id.hashCode() else 0
        result = 31 * result + x.hashCode()
        result = 31 * result + y.hashCode()
        result = 31 * result + offsetX.hashCode()
        result = 31 * result + offsetY.hashCode()
        return result
    }

}
