/*
 * Declares the contract for reading the current floor and its data, such as the pathfinder, map,
 * shelves, zones and trigger events, and for changing that floor. Setting a floor returns the
 * resulting floor. updateFloorInControllers pushes the current floor out to the dependent
 * controllers.
 */
package se.daltaria.tt2.internal.manager.floor

import se.daltaria.tt2_domain.model.central.location.RTLSOptions
import se.daltaria.tt2_domain.model.central.shelves.ShelfGroup
import se.daltaria.tt2_domain.model.central.zone.TT2Zone
import se.daltaria.tt2_domain.model.central.zone.ZoneFeatureCollection
import se.daltaria.tt2_domain.model.map.MapData
import se.daltaria.tt2_domain.pathfinder.IDomainPathfinder
import se.daltaria.tt2_domain.triggerevents.model.TriggerEvent

interface FloorManager {

    val activeFloor: RTLSOptions
    val floors: List<RTLSOptions>

    val pathfinder: IDomainPathfinder
    val mapData: MapData

    val shelfGroups: List<ShelfGroup>
    /**
     * Nullable, unlike the two public zone lists below.
     */
    val zones: ZoneFeatureCollection?
    val triggerEvents: List<TriggerEvent>

    val activePublicZones: List<TT2Zone>
    val allPublicZones: List<TT2Zone>

    val hasActiveFloor: Boolean

    fun setActiveFloor(floorId: Long?): RTLSOptions
    fun setActiveFloor(floor: RTLSOptions): RTLSOptions
    fun updateFloorInControllers()

    fun onDestroy()
}
