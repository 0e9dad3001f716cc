/*
 * Holds one store floor: its level, size in meters, start and stop scan locations, and whether it
 * is the default floor; absent() supplies a zeroed placeholder.
 */
package se.daltaria.tt2.pub.model.store

import se.daltaria.tt2_domain.model.central.location.IScanLocation

/**
 *
 * Store floor
 *
 */
data class Floor(
    var id: Long,
    val floorLevel: Int,
    val name: String?,
    val widthInMeters: Float,
    val heightInMeters: Float,
    val startScanLocations: List<IScanLocation>,
    val stopScanLocations: List<IScanLocation>,
    val isDefault: Boolean
) {
    override fun toString(): String {
        // trimIndent removes the shared leading indentation, so each field prints on its own line.
        return """
        Floor: 
          id=$id
          floorLevel=$floorLevel
          name=$name
          widthInMeters=$widthInMeters
          heightInMeters=$heightInMeters
          startScanLocations='$startScanLocations
          stopScanLocations='$stopScanLocations
          isDefault='$isDefault
        """.trimIndent()
    }

    companion object {
        /**
         * Placeholder floor with zero id, level and size, no scan locations, and not marked
         * default.
         */
        fun absent(): Floor = Floor(0L, 0, "", 0f, 0f, emptyList(), emptyList(), false)
    }
}
