package se.daltaria.tt2.internal.core.database.model.storedata

/**
 * A vertex of a navigation graph
 *
 * @property id The ID of the vertex
 * @property rtlsOptionsId The ID of the RTLS options that the vertex belongs to
 * @property cost The cost of the vertex
 * @property xInPixels The x coordinate of the vertex in pixels
 * @property yInPixels The y coordinate of the vertex in pixels
 * @property neighbors A map of the vertex's neighbors
 */
data class NavGraphVerticeEntity(
    val id: String,
    val rtlsOptionsId: Long,
    val cost: Int,
    val xInPixels: Float,
    val yInPixels: Float,
    val neighbors: Map<String, Int>
)
