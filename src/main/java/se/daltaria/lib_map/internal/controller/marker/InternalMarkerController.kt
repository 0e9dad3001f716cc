/*
 * Internal marker hooks: takes positions with precision and is told when the map or its style
 * changes.
 */
package se.daltaria.lib_map.internal.controller.marker

import se.daltaria.tt2_domain.map.MarkerController
import se.daltaria.tt2_domain.model.generic.CoordinateF

internal interface InternalMarkerController: MarkerController {
    fun  updateLocation(newLocation: CoordinateF, precision: Float)
    fun onStyleUpdated()
    fun onMapUpdated()
}
