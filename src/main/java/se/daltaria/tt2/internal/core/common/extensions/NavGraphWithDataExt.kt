/*
 * Turns a stored navigation graph and its vertex rows into a NavGraphDTO. The vertex count and
 * spacing are copied from the graph row, and the vertices are converted separately.
 */
package se.daltaria.tt2.internal.core.common.extensions

import se.daltaria.tt2.internal.core.database.model.storedata.NavGraphVerticeEntity
import se.daltaria.tt2.internal.core.database.model.storedata.NavGraphWithData
import se.daltaria.tt2_domain.model.central.floordata.NavGraphDTO
import se.daltaria.tt2_domain.model.central.floordata.VerticeDTO

internal fun NavGraphWithData.toNavGraphDTO() = NavGraphDTO(
    num_vertices = navGraph.numVertices,
    spacing = navGraph.spacing,
    vertices = vertices.toNavGraphVertices()
)

/**
 * Each vertex maps to exactly one DTO, in list order, with no sorting or filtering. The pixel
 * coordinates become x and y.
 */
internal fun List<NavGraphVerticeEntity>.toNavGraphVertices() = this
    .map { navgraphVerticeEntity ->
        VerticeDTO(
            cost = navgraphVerticeEntity.cost,
            id = navgraphVerticeEntity.id,
            neighbors = navgraphVerticeEntity.neighbors,
            x = navgraphVerticeEntity.xInPixels,
            y = navgraphVerticeEntity.yInPixels
        )
    }
