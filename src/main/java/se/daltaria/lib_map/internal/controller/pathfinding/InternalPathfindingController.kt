/*
 * Internal pathfinding hooks: takes position updates, is told of style changes and is torn down.
 */
package se.daltaria.lib_map.internal.controller.pathfinding

import se.daltaria.tt2_domain.map.PathfindingController
import se.daltaria.tt2_domain.model.generic.CoordinateF

internal interface InternalPathfindingController: PathfindingController {
    fun  updateLocation(newLocation: CoordinateF)
    fun onStyleUpdated()
    fun onDestroy()
}
