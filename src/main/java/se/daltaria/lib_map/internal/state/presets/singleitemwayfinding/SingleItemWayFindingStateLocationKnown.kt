/*
 * State shown once the user's position is accepted. On entry it puts the camera in 3D follow-user
 * mode, shows the user mark and the pathfinding, and hides the start-scan locations when the
 * options allow this. Location updates, QR starts, forced syncs and stop-navigation events are all
 * ignored here. The only way out from this class is the pathfinding goals being cleared, which
 * sends the machine back to PENDING. The controller and options used on entry are whatever
 * onSetMapController last supplied.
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

internal class SingleItemWayFindingStateLocationKnown(
    private val stateMachine: MapStateMachine,
    private val mapRepository: MapRepository,
    private val trustedPositionTimeThreshold: Long = 10L,
    override val state: MapStateMachine.State = MapStateMachine.State.LOCATION_KNOWN,
): MapControllerState{

    private var mapController: MapController? = null

    private var options: StateOptions = StateOptions()


    override fun onSetMapController(mapController: MapController?, options: StateOptions) {
        this.mapController = mapController
        this.options = options
    }

    override fun onExit() {

    }

    /**
     * With no controller set, entering only logs and leaves the map untouched.
     */
    override fun onEnter(previousState: MapStateMachine.State?) {
        TT2Log.d("$TAG.onEnter() previous: $previousState, MC=$mapController")
        mapController?.let {
            it.camera.updateCameraMode(it.camera.modes.followUser3D())
            it.location.userMarkVisibility = LocationController.UserMarkVisibility.VISIBLE
            it.pathfinding?.showPathfinding(true, false, false)

            if(options.controlStartScanLocationVisibility) it.marker.setStartLocationsVisibility(false)
        }
    }

    override fun onLocationUpdate(locationBundle: LocationBundle) {

    }

    override fun onForceSync() {
    }

    override fun onQRCodeStart() {
    }

    override fun onPathfindingActivated() {
    }

    /**
     * Reports this state as the origin, so PENDING can record where it was entered from.
     */
    override fun onPathfindingDeactivated() {
        stateMachine.transitionToSate(MapStateMachine.State.PENDING, state)
    }

    override fun onStopNavigation(mapController: MapController) {

    }

}
