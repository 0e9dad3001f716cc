/*
 * The PENDING state, entered at startup and on every reset: it fits the whole map in a 2D camera
 * and hides the user mark. A QR code start or a force sync forwarded by the machine moves it to
 * LOCATION_KNOWN, giving PENDING as the origin. It acts on the controller and options from
 * onSetMapController, and skips all map changes while the controller is null.
 */
package se.daltaria.lib_map.internal.state.presets.basicindoornavigation

import androidx.annotation.Keep
import se.daltaria.lib_map.internal.data.repository.MapRepository
import se.daltaria.lib_map.internal.util.TT2Log
import se.daltaria.lib_map.pub.state.MapControllerState
import se.daltaria.lib_map.pub.state.MapStateMachine
import se.daltaria.lib_map.pub.state.StateOptions
import se.daltaria.tt2_domain.map.LocationController
import se.daltaria.tt2_domain.map.MapController
import se.daltaria.tt2_domain.model.map.LocationBundle

/**
 * -Have no info about user location.
 *          -Show the whole store map in 2D, without user mark.
 * -Transition to LOCATION_KNOWN on QR code start or force sync
 */
@Keep
internal class BasicIndoorNavigationStatePending(private val stateMachine: MapStateMachine, private val mapRepository: MapRepository, override val state: MapStateMachine.State = MapStateMachine.State.PENDING): MapControllerState
{
  private var mapController: MapController? = null
  private var options: StateOptions = StateOptions()
  // Holds the fromState of the latest entry. This is null after startup, a controller change or
  // the machine's own stop handling, and LOCATION_KNOWN when that state asked for the reset.
  private var previousState: MapStateMachine.State? = null

  override fun onSetMapController(mapController: MapController?, options: StateOptions)
  {
    this.mapController = mapController
    this.options = options
  }

  override fun onEnter(previousState: MapStateMachine.State?)
  {
    TT2Log.d("$TAG.onEnter() previous: $previousState, MC=$mapController")
    this.previousState = previousState
    mapController?.let()
    {
      // This replaces any 3D follow-user mode left by LOCATION_KNOWN, since the user's position is
      // no longer assumed.
      it.camera.updateCameraMode(it.camera.modes.containMap2D())
      it.location.userMarkVisibility = LocationController.UserMarkVisibility.NONE
      if (options.controlStartScanLocationVisibility)
        it.marker.setStartLocationsVisibility(false)
    }
  }

  override fun onExit() {}

  // A force sync is treated the same as a QR code start.
  override fun onForceSync() { stateMachine.transitionToSate(MapStateMachine.State.LOCATION_KNOWN, state) }

  // This state is already pending, so there is nothing to stop.
  override fun onStopNavigation(mapController: MapController) {}

  override fun onQRCodeStart()
  {
    stateMachine.transitionToSate(MapStateMachine.State.LOCATION_KNOWN, state)
  }

  // Location updates alone do not leave PENDING; only the two events above do.
  override fun onLocationUpdate(locationBundle: LocationBundle) {}

  override fun onPathfindingActivated() {}

  override fun onPathfindingDeactivated() {}
}
