package se.daltaria.tt2_domain.model.central.nav.mapfence

import se.daltaria.tt2_domain.model.generic.CoordinateF
import kotlin.math.ceil
import kotlin.math.hypot

/**
 * The walkable area of a floor: its size in meters and the outline of each polygon.
 */
data class MapFence(
    val width: Float,
    val height: Float,
    val polygons: List<List<CoordinateF>>
) {

    /**
     * The walkable area rasterised once, one cell per unit of width and height (row = y); built on
     * first read, which FetchMapFenceUseCase does ahead of use when asked to preload it.
     */
    val bitmap: Array<BooleanArray> by lazy {
        Array(ceil(height).toInt()) { row ->
            BooleanArray(ceil(width).toInt()) { col -> isValidPosition(col + 0.5f, row + 0.5f) }
        }
    }

    /**
     * True when the pixel position lies inside one of the fence polygons.
     */
    fun isValidPosition(x: Float, y: Float): Boolean = polygons.any { it.contains(x, y) }

    /**
     * True when the straight line between the two pixel positions stays inside the walkable area,
     * that is, no shelf or wall lies between them.
     */
    fun isRightAisle(from: CoordinateF, to: CoordinateF): Boolean {
        val steps = ceil(hypot(to.x - from.x, to.y - from.y)).toInt().coerceAtLeast(1)
        return (0..steps).all { step ->
            val t = step.toFloat() / steps
            isValidPosition(from.x + (to.x - from.x) * t, from.y + (to.y - from.y) * t)
        }
    }

    // Even-odd ray casting against one polygon outline.
    private fun List<CoordinateF>.contains(x: Float, y: Float): Boolean {
        var inside = false
        var j = lastIndex
        for (i in indices) {
            val a = this[i]
            val b = this[j]
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside
            }
            j = i
        }
        return inside
    }
}
