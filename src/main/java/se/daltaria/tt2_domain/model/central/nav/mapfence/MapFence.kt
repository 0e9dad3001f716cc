package se.daltaria.tt2_domain.model.central.nav.mapfence

import se.daltaria.tt2_domain.model.generic.CoordinateF

/**
 * The walkable area of a floor: its size in meters and the outline of each polygon.
 */
data class MapFence(
    val width: Float,
    val height: Float,
    val polygons: List<List<CoordinateF>>
)
