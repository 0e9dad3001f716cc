/*
 * Gathers what one map needs: RTLS options, a pathfinder, camera and map bounds, a coordinate
 * converter, and optional zones, shelves and swap locations. zones defaults to null, while the
 * nullable shelves and swapLocations have no default and must be passed.
 */
package se.daltaria.tt2_domain.model.map

import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.model.central.location.BoundingBox
import se.daltaria.tt2_domain.model.central.location.RTLSOptions
import se.daltaria.tt2_domain.model.central.shelves.ShelfGroup
import se.daltaria.tt2_domain.model.central.swaplocation.SwapLocation
import se.daltaria.tt2_domain.model.central.zone.ZoneFeatureCollection
import se.daltaria.tt2_domain.pathfinder.IDomainPathfinder

data class MapData(
    val rtlsOptions: RTLSOptions,
    val pathFinder: IDomainPathfinder,
    val cameraBounds: BoundingBox,
    val mapBounds: BoundingBox,
    val zones: ZoneFeatureCollection? = null,
    val converter: CoordinateConverter,
    val shelves: List<ShelfGroup>?,
    val swapLocations: List<SwapLocation>?
)
