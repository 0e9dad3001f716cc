package se.daltaria.tt2.internal.core.database.model.storedata

import se.daltaria.tt2_domain.model.generic.CoordinateF

/**
 * A map fence polygon stored for a set of RTLS options
 *
 * @property index The index of the map fence polygon
 * @property rtlsOptionsId The RTLS options id for the map fence
 * @property polygons The polygons of the map fence
 */
data class MapFencePolygonEntity(
    val index: Int,
    val rtlsOptionsId: Long,
    val polygons: List<CoordinateF>
)
