/*
 * Declares the contract for one map state: it names its State, is told on entry (with the previous
 * state, possibly null) and on exit, and reacts to map events.
 */
package se.daltaria.lib_map.pub.state

import se.daltaria.tt2_domain.map.MapController
import se.daltaria.tt2_domain.model.map.LocationBundle

internal interface MapControllerState {

    val state: MapStateMachine.State

    fun onEnter(previousState: MapStateMachine.State?)

    fun onExit()

    fun onSetMapController(mapController: MapController?, options: StateOptions)

    fun onPathfindingActivated()

    fun onPathfindingDeactivated()

    fun onForceSync()

    fun onLocationUpdate(locationBundle: LocationBundle)

    fun onStopNavigation(mapController: MapController)

    fun onQRCodeStart()

    /**
     * Recomputed on each read, e.g. "MapControllerState:PENDING".
     */
    val TAG: String
        get() = "MapControllerState:$state"

}
