/*
 * State in which the user's position is not yet accepted. On entry it shows the 2D whole-map
 * camera, hides the user mark and the pathfinding, and shows the start-scan locations when the
 * options allow this. It moves to LOCATION_KNOWN once trusted meter-scale fixes have kept arriving
 * for at least trustedPositionTimeThreshold timestamp units. A QR start or a forced sync moves it
 * there at once, and cleared pathfinding goals send it to PENDING. The timing run is reset on
 * enter, on exit and on any untrusted fix.
 */
package se.daltaria.lib_map.internal.state.presets.singleitemwayfinding

import se.daltaria.lib_map.internal.data.repository.MapRepository
import se.daltaria.lib_map.internal.util.TT2Log
import se.daltaria.lib_map.pub.state.MapControllerState
import se.daltaria.lib_map.pub.state.MapStateMachine
import se.daltaria.lib_map.pub.state.StateOptions
import se.daltaria.tt2_domain.map.LocationController
import se.daltaria.tt2_domain.map.MapController
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.map.LocationBundle

internal class SingleItemWayFindingStateLocationUnknown(
    private val stateMachine: MapStateMachine,
    private val mapRepository: MapRepository,
    private val trustedPositionTimeThreshold: Long,
    override val state: MapStateMachine.State = MapStateMachine.State.LOCATION_UNKNOWN,
): MapControllerState{

    /**
     * Used to skip a fix whose position equals the previous one. It is not cleared on enter or
     * exit, so the same position seen again after re-entry is also skipped.
     */
    private var lastKnownLocation: CoordinateF? = null

    /**
     * Timestamp of the first trusted fix in the current run, or 0 when no run has started.
     */
    private var lastLocationUpdateTime = 0L

    private var mapController: MapController? = null

    private var options: StateOptions = StateOptions()

    override fun onSetMapController(mapController: MapController?, options: StateOptions) {
        this.mapController = mapController
        this.options = options
    }

    override fun onExit() {
        lastLocationUpdateTime = 0L
    }

    override fun onEnter(previousState: MapStateMachine.State?) {
        TT2Log.d("$TAG.onEnter() previous: $previousState, MC=$mapController")
        lastLocationUpdateTime = 0L
        mapController?.let {
            it.camera.updateCameraMode(it.camera.modes.containMap2D())
            it.location.userMarkVisibility = LocationController.UserMarkVisibility.NONE
            it.pathfinding?.hidePathfinding()
            if(options.controlStartScanLocationVisibility) it.marker.setStartLocationsVisibility(true)
        }
    }

    override fun onPathfindingActivated() {

    }

    /**
     * Only meter-scale bundles can lead to LOCATION_KNOWN; longitude/latitude bundles are dropped.
     */
    override fun onLocationUpdate(locationBundle: LocationBundle)  {
        when(locationBundle){
            is LocationBundle.LngLatScale -> return
            is LocationBundle.MeterScale -> {

                //Already checked
                if(lastKnownLocation == locationBundle.navBundle.position) return

                lastKnownLocation = locationBundle.navBundle.position

                if(locationBundle.navBundle.trustedPosition) {
                    // Example with threshold 10: the first trusted fix at 1000 starts the run. A
                    // trusted fix at 1005 gives 5 and stays, a fix at 1010 gives 10 and
                    // transitions. An untrusted fix at any point restarts the count.
                    if(lastLocationUpdateTime == 0L) lastLocationUpdateTime = locationBundle.timestamp
                    if(locationBundle.timestamp - lastLocationUpdateTime >= trustedPositionTimeThreshold){
                        stateMachine.transitionToSate(
                            MapStateMachine.State.LOCATION_KNOWN,
                            state
                        )
                    }
                }else lastLocationUpdateTime = 0L
            }
        }
    }

    /**
     * A QR start or a forced sync skips the trusted-time wait entirely.
     */
    override fun onQRCodeStart() {
        stateMachine.transitionToSate(MapStateMachine.State.LOCATION_KNOWN, state)
    }

    override fun onForceSync() {
        stateMachine.transitionToSate(MapStateMachine.State.LOCATION_KNOWN, state)
    }

    override fun onPathfindingDeactivated() {
        stateMachine.transitionToSate(MapStateMachine.State.PENDING, state)
    }

    override fun onStopNavigation(mapController: MapController) {

    }

}
