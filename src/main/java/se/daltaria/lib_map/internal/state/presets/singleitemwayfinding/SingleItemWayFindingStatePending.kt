/*
 * Idle state used while no pathfinding goal is active. On entry it shows the 2D whole-map camera
 * and hides the user mark and the pathfinding. It also hides the start-scan locations when the
 * options allow this. It reacts only to pathfinding activation, which picks LOCATION_KNOWN or
 * LOCATION_UNKNOWN from the repository's position state.
 */
package se.daltaria.lib_map.internal.state.presets.singleitemwayfinding

import se.daltaria.lib_map.internal.data.repository.MapRepository
import se.daltaria.lib_map.internal.util.TT2Log
import se.daltaria.lib_map.pub.state.MapControllerState
import se.daltaria.lib_map.pub.state.MapStateMachine
import se.daltaria.lib_map.pub.state.StateOptions
import se.daltaria.tt2_domain.map.LocationController
import se.daltaria.tt2_domain.map.MapController
import se.daltaria.tt2_domain.model.map.LocationBundle

internal class SingleItemWayFindingStatePending(
    private val stateMachine: MapStateMachine,
    private val mapRepository: MapRepository,
    override val state: MapStateMachine.State = MapStateMachine.State.PENDING,
): MapControllerState{

    private var mapController: MapController? = null

    private var previousState: MapStateMachine.State? = null

    private var options: StateOptions = StateOptions()

    override fun onSetMapController(mapController: MapController?, options: StateOptions) {
        this.mapController = mapController
        this.options = options
    }

    override fun onExit() {

    }

    /**
     * Stores the origin before touching the map, so it is recorded even when no controller is set.
     */
    override fun onEnter(previousState: MapStateMachine.State?) {
        TT2Log.d("$TAG.onEnter() previous: $previousState, MC=$mapController")

        this.previousState = previousState

        mapController?.let {
            it.camera.updateCameraMode(it.camera.modes.containMap2D())
            it.location.userMarkVisibility = LocationController.UserMarkVisibility.NONE
            it.pathfinding?.hidePathfinding()

            if(options.controlStartScanLocationVisibility) it.marker.setStartLocationsVisibility(false)
        }
    }

    override fun onForceSync() {

    }

    override fun onQRCodeStart() {

    }

    override fun onPathfindingActivated() {
        // Checked in order: an inactive position always leads to LOCATION_UNKNOWN. Otherwise a
        // trusted fix or a certain reference angle is enough for LOCATION_KNOWN. For example, an
        // active position with an untrusted meter-scale fix but a certain angle goes to
        // LOCATION_KNOWN.
        when {
            // If pos is not in active pos mode -> Send user to find pos mode
            !mapRepository.isPositionActive -> stateMachine.transitionToSate(MapStateMachine.State.LOCATION_UNKNOWN, state)
            isPositionTrusted() || mapRepository.isReferenceAngleCertain -> stateMachine.transitionToSate(MapStateMachine.State.LOCATION_KNOWN, state)
            // Neither a trusted position nor a certain reference angle -> Send user to find pos mode
            else -> stateMachine.transitionToSate(MapStateMachine.State.LOCATION_UNKNOWN, state)
        }
    }

    override fun onPathfindingDeactivated() {

    }


    override fun onLocationUpdate(locationBundle: LocationBundle)  {

    }

    /**
     * Trusted only for a meter-scale bundle whose nav bundle is flagged trusted. A null or
     * longitude/latitude bundle is never trusted.
     */
    private fun isPositionTrusted() =
        when(val currentLocationBundle = mapRepository.currentLocationBundle){
            is LocationBundle.LngLatScale -> false
            is LocationBundle.MeterScale -> currentLocationBundle.navBundle.trustedPosition
            null -> false
        }

    override fun onStopNavigation(mapController: MapController) {

    }

}
