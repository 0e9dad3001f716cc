/*
 * Runs the basic indoor navigation preset as a two-state machine, PENDING and LOCATION_KNOWN, each
 * built once with a reference back to this machine. Map events are forwarded only when they come
 * from the controller last given to setMapController. The current state then reacts and may call
 * transitionToSate, which exits the old state, enters the new one and then tells the listener. The
 * machine starts in PENDING, and every new controller resets it to PENDING.
 */
package se.daltaria.lib_map.internal.state.presets.basicindoornavigation

import androidx.annotation.Keep
import se.daltaria.lib_map.internal.data.repository.MapRepository
import se.daltaria.lib_map.internal.util.TT2Log
import se.daltaria.lib_map.pub.state.MapControllerState
import se.daltaria.lib_map.pub.state.MapStateMachine
import se.daltaria.lib_map.pub.state.StateOptions
import se.daltaria.tt2_domain.map.MapController
import se.daltaria.tt2_domain.map.PathfindingController
import se.daltaria.tt2_domain.model.map.LocationBundle

@Keep
internal class BasicIndoorNavigationStateMachine(private val mapRepository: MapRepository) : MapStateMachine, PathfindingController.Listener
{
  private var listener: MapStateMachine.Listener? = null
  private var myMapController: MapController? = null
  override val uiPreset: StateOptions.UIPreset = StateOptions.UIPreset.BASIC_INDOOR_NAVIGATION
  // If a requested state has no entry here, transitionToSate keeps currentState and runs its
  // onEnter again with the given fromState.
  private val states: Map<MapStateMachine.State, MapControllerState> = mapOf(
    MapStateMachine.State.PENDING to BasicIndoorNavigationStatePending(stateMachine = this, mapRepository),
    MapStateMachine.State.LOCATION_KNOWN to BasicIndoorNavigationStateLocationKnown(stateMachine = this, mapRepository)
  )
  private var currentState: MapControllerState? = states[MapStateMachine.State.PENDING]

  init
  {
    TT2Log.d("$TAG:onInit ($this)")
    // At construction no controller has been set yet, so PENDING's onEnter only logs.
    currentState?.onEnter(null)
  }

  override fun setMapController(mapController: MapController?, options: StateOptions)
  {
    TT2Log.d("$TAG:setMapController Previous MC=$myMapController, new MC=$mapController ($this)")
    myMapController = mapController
    // Every state gets the controller, not just the current one, so a later onEnter acts on the
    // right map.
    states.forEach { (_, state) -> state.onSetMapController(mapController, options) }
    // Resets to PENDING; when already pending, onEnter is run again so the 2D camera is applied for
    // the new controller.
    if (currentState?.state == MapStateMachine.State.PENDING)
      currentState?.onEnter(null)
    else
      this.transitionToSate(MapStateMachine.State.PENDING, null)
  }

  override fun transitionToSate(toState: MapStateMachine.State, fromState: MapStateMachine.State?)
  {
    // A request for the current state does nothing, so there is no exit or enter and no listener
    // callback. For example, stop navigation while already PENDING is a no-op.
    if (currentState?.state == toState)
      return

    currentState?.onExit()
    states[toState]?.let { currentState = it }
    currentState?.onEnter(fromState)
    // The listener is told only after onEnter, so the camera and user mark are already set when it
    // hears of the change.
    currentState?.let { listener?.onMapStateChanged(it.state) }
  }

  override fun onQRCodeStart(mapController: MapController)
  {
    // Events from any controller other than the one last set are dropped.
    if (myMapController == mapController)
      currentState?.onQRCodeStart()
  }

  override fun onForceSync(mapController: MapController)
  {
    if (myMapController == mapController)
      currentState?.onForceSync()
  }

  override fun onLocationUpdate(locationBundle: LocationBundle, mapController: MapController)
  {
    if (myMapController == mapController)
      currentState?.onLocationUpdate(locationBundle)
  }

  override fun onStopNavigation(mapController: MapController)
  {
    if (myMapController == mapController)
      // Stop navigation is handled by the machine directly rather than through the current state,
      // and is ignored if already PENDING.
      transitionToSate(MapStateMachine.State.PENDING, null)
  }

  override fun setListener(listener: MapStateMachine.Listener)
  {
    this.listener = listener
    // A new listener is given the current state at once instead of waiting for the next
    // transition.
    currentState?.let { listener.onMapStateChanged(it.state) }
  }

  /**
   * Cleanups when tearing down map
   */
  override fun onDestroy()
  {
    // The safe calls make this a no-op on the controller side if no controller was set. Clearing
    // the listener stops further state callbacks.
    myMapController?.pathfinding?.removeListener(this)
    listener = null
  }

  // LngLatScale positions always count as trusted. For MeterScale, the answer comes from
  // navBundle.trustedPosition.
  fun LocationBundle.isTrustedPosition(): Boolean = when(this) {
    is LocationBundle.LngLatScale -> true
    is LocationBundle.MeterScale -> navBundle.trustedPosition
  }

  // Goal updates do not affect the state.
  override fun onPathfinderGoalsUpdated(goals: List<PathfindingController.PathfindingGoal<*>>) {}

  companion object
  {
    const val TAG: String = "BasicIndoorNavigationStateMachine"
  }
}
