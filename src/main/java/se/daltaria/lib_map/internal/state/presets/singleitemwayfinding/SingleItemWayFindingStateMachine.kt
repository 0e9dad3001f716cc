/*
 * Runs the map state machine for the single-item wayfinding preset. It owns one instance of each
 * of PENDING, LOCATION_UNKNOWN and LOCATION_KNOWN. It forwards controller events to the current
 * state, and only for the controller it was given. Pathfinding goal changes come in through its
 * PathfindingController.Listener role. States call back into transitionToSate, which exits the old
 * state, enters the new one and reports the change to the listener. setMapController should be
 * called before events are expected, because the states have no controller until then.
 */
package se.daltaria.lib_map.internal.state.presets.singleitemwayfinding

import se.daltaria.lib_map.internal.data.repository.MapRepository
import se.daltaria.lib_map.internal.util.TT2Log
import se.daltaria.lib_map.pub.state.MapControllerState
import se.daltaria.lib_map.pub.state.MapStateMachine
import se.daltaria.lib_map.pub.state.StateOptions
import se.daltaria.tt2_domain.map.MapController
import se.daltaria.tt2_domain.map.PathfindingController
import se.daltaria.tt2_domain.model.map.LocationBundle

internal class SingleItemWayFindingStateMachine(
    private val mapRepository: MapRepository,
    private val trustedPositionTimeThreshold: Long = 10L
): MapStateMachine, PathfindingController.Listener {

    companion object {
        const val TAG = "SingleItemWayFindingStateMachine"
    }

    override val uiPreset: StateOptions.UIPreset = StateOptions.UIPreset.SINGLE_ITEM_WAY_FINDING

    private var listener: MapStateMachine.Listener? = null

    /**
     * Each state receives this machine so that it can request its own transitions.
     */
    private val states: Map<MapStateMachine.State, MapControllerState> = mapOf(
        MapStateMachine.State.PENDING to SingleItemWayFindingStatePending(this, mapRepository),
        MapStateMachine.State.LOCATION_UNKNOWN to SingleItemWayFindingStateLocationUnknown(
            this,
            mapRepository,
            trustedPositionTimeThreshold
        ),
        MapStateMachine.State.LOCATION_KNOWN to SingleItemWayFindingStateLocationKnown(this, mapRepository),
    )

    private var myMapController: MapController? = null

    /**
     * Starts in PENDING; init enters it before any controller exists, so that first entry changes
     * nothing on the map.
     */
    private var currentState: MapControllerState? = states[MapStateMachine.State.PENDING]

    init {
        TT2Log.d("$TAG:onInit ($this)")
        currentState?.onEnter(null)
    }

    /**
     * Moves the pathfinding listener from the old controller to the new one, gives every state the
     * controller and options, then forces PENDING. If the machine is already in PENDING, the
     * transition is a no-op, so PENDING.onEnter is not re-run for the new controller.
     */
    override fun setMapController(mapController: MapController?, options: StateOptions) {
        TT2Log.d("$TAG:setMapController Previous MC=$myMapController, new MC=$mapController ($this)")

        myMapController?.pathfinding?.removeListener(this)

        myMapController = mapController

        mapController?.pathfinding?.addListener(this)

        states.entries.forEach { it.value.onSetMapController(mapController, options) }

        transitionToSate(MapStateMachine.State.PENDING, null)
    }

    /**
     * Requesting the current state does nothing. If toState has no entry in the map, the current
     * state is exited and entered again.
     */
    override fun transitionToSate(toState: MapStateMachine.State, fromState: MapStateMachine.State?) {
        if(currentState?.state == toState) return

        currentState?.onExit()
        states[toState]?.let { currentState = it }
        currentState?.onEnter(fromState)
        currentState?.let { listener?.onMapStateChanged(it.state) }
    }

    /**
     * Events from any controller other than the one set here are ignored.
     */
    override fun onQRCodeStart(mapController: MapController) {
        if(myMapController == mapController) currentState?.onQRCodeStart()
    }

    override fun onForceSync(mapController: MapController) {
        if(myMapController == mapController) currentState?.onForceSync()
    }

    override fun onLocationUpdate(locationBundle: LocationBundle, mapController: MapController) {
        if(myMapController == mapController) currentState?.onLocationUpdate(locationBundle)
    }

    /**
     * Has no controller check. A non-empty goal list counts as activation and an empty one as
     * deactivation.
     */
    override fun onPathfinderGoalsUpdated(goals: List<PathfindingController.PathfindingGoal<*>>) {
        if(goals.isNotEmpty()) currentState?.onPathfindingActivated()
        else currentState?.onPathfindingDeactivated()
    }

    override fun onStopNavigation(mapController: MapController) {
        // Stopping navigation goes straight to LOCATION_UNKNOWN with no origin state, whatever the
        // current state is.
        if(myMapController == mapController) transitionToSate(MapStateMachine.State.LOCATION_UNKNOWN, null)
    }

    override fun setListener(listener: MapStateMachine.Listener) {
        // The new listener is told the current state immediately, so it does not wait for the next
        // transition.
        this.listener = listener
        currentState?.let { listener.onMapStateChanged(it.state) }
    }

    override fun onDestroy() {
        myMapController?.pathfinding?.removeListener(this)
        listener = null
    }

    /**
     * Longitude/latitude bundles count as trusted; meter-scale ones use their nav bundle's flag.
     */
    fun LocationBundle.isTrustedPosition(): Boolean =
        when(this){
            is LocationBundle.LngLatScale -> true
            is LocationBundle.MeterScale -> navBundle.trustedPosition
        }

}
