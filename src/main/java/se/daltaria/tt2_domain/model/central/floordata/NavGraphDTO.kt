/*
 * Serializable navigation graph holding a grid spacing, a vertex count and the vertex list.
 */
package se.daltaria.tt2_domain.model.central.floordata

import kotlinx.serialization.Serializable

@Serializable
data class NavGraphDTO(
    val num_vertices: Int,
    val spacing: Double,
    val vertices: List<VerticeDTO>,
)
