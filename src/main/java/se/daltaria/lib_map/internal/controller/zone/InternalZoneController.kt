/*
 * Internal zone hooks: takes position updates and is told when the map style changes.
 */
package se.daltaria.lib_map.internal.controller.zone

import se.daltaria.tt2_domain.map.ZoneController
import se.daltaria.tt2_domain.model.generic.CoordinateF

internal interface InternalZoneController: ZoneController {
    fun  updateLocation(newLocation: CoordinateF)
    fun onStyleUpdated()
}
