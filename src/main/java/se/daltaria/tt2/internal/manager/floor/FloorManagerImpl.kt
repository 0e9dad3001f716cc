/*
 * Implements the floor contract as a thin facade over injected use cases and keeps no state of its
 * own. Each property getter calls its use case on every read, so values reflect whatever the use
 * cases hold at that moment. shelfGroups first reads the active floor to get its id. Floor changes
 * go through setActiveFloor(Long?), which stores the floor and then notifies four controllers in a
 * fixed order.
 */
package se.daltaria.tt2.internal.manager.floor

import javax.inject.Inject

import se.daltaria.tt2.internal.core.domain.usecase.analytics.UpdateFloorInAnalyticsControllerUseCase
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActiveFloorUseCase
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActivePublicZonesUseCase
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActiveZonesUseCase
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetAllPublicZonesUseCase
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetHasActiveFloorUseCase
import se.daltaria.tt2.internal.core.domain.usecase.floor.SetActiveFloorUseCase
import se.daltaria.tt2.internal.core.domain.usecase.mapdata.GetMapDataUseCase
import se.daltaria.tt2.internal.core.domain.usecase.pathfinder.GetPathfinderUseCase
import se.daltaria.tt2.internal.core.domain.usecase.shelf.GetCachedShelfGroupsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.store.GetActiveStoreUseCase
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.GetTriggerEventsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.UpdateFloorInFloorChangeControllerUseCase
import se.daltaria.tt2.internal.core.domain.usecase.triggerevent.UpdateFloorInTriggerEventControllerUseCase
import se.daltaria.tt2.internal.core.domain.usecase.zonescontroller.UpdateFloorInZonesControllerUseCase
import se.daltaria.tt2_domain.model.central.location.RTLSOptions
import se.daltaria.tt2_domain.model.central.shelves.ShelfGroup
import se.daltaria.tt2_domain.model.central.zone.TT2Zone
import se.daltaria.tt2_domain.model.central.zone.ZoneFeatureCollection
import se.daltaria.tt2_domain.model.map.MapData
import se.daltaria.tt2_domain.pathfinder.IDomainPathfinder
import se.daltaria.tt2_domain.triggerevents.model.TriggerEvent

internal class FloorManagerImpl @Inject constructor(
    private val getCachedShelfGroupsUseCase: GetCachedShelfGroupsUseCase,
    private val getActiveStoreUseCase: GetActiveStoreUseCase,
    private val getActiveFloorUseCase: GetActiveFloorUseCase,
    private val setActiveFloorUseCase: SetActiveFloorUseCase,
    private val getPathfinderUseCase: GetPathfinderUseCase,
    private val getMapDataUseCase: GetMapDataUseCase,
    private val getActiveZoneUseCase: GetActiveZonesUseCase,
    private val getTriggerEventsUseCase: GetTriggerEventsUseCase,
    private val updateFloorInAnalyticsControllerUseCase: UpdateFloorInAnalyticsControllerUseCase,
    private val getActivePublicZonesUseCase: GetActivePublicZonesUseCase,
    private val getAllPublicZonesUseCase: GetAllPublicZonesUseCase,
    private val getHasActiveFloorUseCase: GetHasActiveFloorUseCase,
    private val updateFloorInZonesControllerUseCase: UpdateFloorInZonesControllerUseCase,
    private val updateFloorInTriggerEventControllerUseCase: UpdateFloorInTriggerEventControllerUseCase,
    private val updateFloorInFloorChangeControllerUseCase: UpdateFloorInFloorChangeControllerUseCase
) : FloorManager {

    override val activeFloor: RTLSOptions
        get() = getActiveFloorUseCase()

    override val floors: List<RTLSOptions>
        get() = getActiveStoreUseCase().rtlsOptionsList

    override val pathfinder: IDomainPathfinder
        get() = getPathfinderUseCase()

    override val mapData: MapData
        get() = getMapDataUseCase()

    /**
     * Each read makes two use-case calls: the active floor is fetched first, so the shelf groups
     * match the floor that is current at that moment.
     */
    override val shelfGroups: List<ShelfGroup>
        get() = getCachedShelfGroupsUseCase(activeFloor.id)

    override val zones: ZoneFeatureCollection?
        get() = getActiveZoneUseCase()

    override val triggerEvents: List<TriggerEvent>
        get() = getTriggerEventsUseCase()

    /**
     * orEmpty turns a null result into an empty list, so readers of this property and of
     * allPublicZones get a list rather than null.
     */
    override val activePublicZones: List<TT2Zone>
        get() = getActivePublicZonesUseCase().orEmpty()

    override val allPublicZones: List<TT2Zone>
        get() = getAllPublicZonesUseCase().orEmpty()

    override val hasActiveFloor: Boolean
        get() = getHasActiveFloorUseCase()

    /**
     * Delegates by id. The returned object is whatever the use case yields for that id, not
     * necessarily the instance passed in.
     */
    override fun setActiveFloor(floor: RTLSOptions): RTLSOptions {
        return setActiveFloor(floor.id)
    }

    override fun setActiveFloor(floorId: Long?): RTLSOptions {
        // The !! throws NullPointerException when the use case returns null, and then no
        // controller is updated for this call.
        val floor = setActiveFloorUseCase(floorId)!!
        // Runs only after the set use case returns; the update use cases take no floor argument.
        updateFloorInControllers()
        return floor
    }

    /**
     * Callers can use this to resync the controllers without changing the floor. The updates run
     * in this order: analytics, zones, trigger events, floor change.
     */
    override fun updateFloorInControllers() {
        updateFloorInAnalyticsControllerUseCase()
        updateFloorInZonesControllerUseCase()
        updateFloorInTriggerEventControllerUseCase()
        updateFloorInFloorChangeControllerUseCase()
    }

    override fun onDestroy() {
    }
}
