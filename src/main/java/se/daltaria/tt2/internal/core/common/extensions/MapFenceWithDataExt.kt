/*
 * Rebuilds a domain MapFence from its stored database rows.
 */
package se.daltaria.tt2.internal.core.common.extensions

import se.daltaria.tt2.internal.core.database.model.storedata.MapFencePolygonEntity
import se.daltaria.tt2.internal.core.database.model.storedata.MapFenceWithData
import se.daltaria.tt2_domain.model.central.nav.mapfence.MapFence

internal fun MapFenceWithData.toMapFence() = MapFence(
    width = this.mapFence.width,
    height = this.mapFence.height,
    polygons = this.polygons.toMapFencePolygons()
)

/**
 * Polygons are sorted by their stored index, so rows read in any order give the same sequence. For
 * example, indices 2, 0, 1 come out as 0, 1, 2.
 */
internal fun List<MapFencePolygonEntity>.toMapFencePolygons() = this
    .sortedBy { it.index }
    .map { mapFencePolygonEntity -> mapFencePolygonEntity.polygons }
