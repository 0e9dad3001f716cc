/*
 * Public API that drives a map controller through three states. Most events take the controller as
 * an argument, and one Listener is told of state changes.
 */
package se.daltaria.lib_map.pub.state

import se.daltaria.tt2_domain.map.MapController
import se.daltaria.tt2_domain.model.map.LocationBundle

/**
 *	An API to manage a mapController across with predefined states.
 */
interface MapStateMachine {

    enum class State {
        PENDING,
        LOCATION_UNKNOWN,
        LOCATION_KNOWN
    }
    val uiPreset: StateOptions.UIPreset

    fun setListener(listener: Listener)

    fun setMapController(mapController: MapController?, options: StateOptions)

    fun onForceSync(mapController: MapController)

    fun onLocationUpdate(locationBundle: LocationBundle, mapController: MapController)

    fun onQRCodeStart(mapController: MapController)

    fun onDestroy()

    fun onStopNavigation(mapController: MapController)

    /**
     * fromState may be null, as MapControllerState.onEnter's previousState may be.
     */
    fun transitionToSate(toState: State, fromState: State?)

    /**
     * Replaced, not added to, by each setListener call.
     */
    interface Listener {
        fun onMapStateChanged(state: State)
    }

}
