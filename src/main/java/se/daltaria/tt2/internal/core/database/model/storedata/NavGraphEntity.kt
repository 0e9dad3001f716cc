package se.daltaria.tt2.internal.core.database.model.storedata

/**
 * The navigation graph stored for a set of RTLS options
 *
 * @property rtlsOptionsId The ID of the RTLS options
 * @property spacing The spacing of the navigation graph
 * @property numVertices The number of vertices in the navigation graph
 */
data class NavGraphEntity(
    val rtlsOptionsId: Long,
    val spacing: Double,
    val numVertices: Int
)
