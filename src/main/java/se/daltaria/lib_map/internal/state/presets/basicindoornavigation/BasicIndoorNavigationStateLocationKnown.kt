/*
 * The LOCATION_KNOWN state of the basic indoor navigation machine: on entry it switches the map
 * camera to a 3D follow-user mode and shows the user mark. The controller and options come from
 * onSetMapController, which the machine calls on every state, so onEnter uses whatever was last
 * set and leaves the map alone while that is null. Stopping navigation sends the machine back to
 * PENDING, and the other events are ignored.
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
 * -Indoor location is known
 *          -Follow the user in 3D and show the user mark
 */
@Keep
internal class BasicIndoorNavigationStateLocationKnown(private val stateMachine: MapStateMachine, private val mapRepository: MapRepository, private val trustedPositionTimeThreshold: Long = 10, override val state: MapStateMachine.State = MapStateMachine.State.LOCATION_KNOWN): MapControllerState
{
  // Null until onSetMapController runs, and null again if the machine is handed a null controller.
  private var mapController: MapController? = null
  // Holds defaults until the machine passes the real options.
  private var options: StateOptions = StateOptions()

  override fun onSetMapController(mapController: MapController?, options: StateOptions)
  {
    this.mapController = mapController
    this.options = options
  }

  override fun onEnter(previousState: MapStateMachine.State?)
  {
    TT2Log.d("$TAG.onEnter() previous: $previousState, MC=$mapController")
    mapController?.let()
    {
      it.camera.updateCameraMode(it.camera.modes.followUser3D())
      it.location.userMarkVisibility = LocationController.UserMarkVisibility.VISIBLE
      // Start locations are hidden here just as in PENDING, but only when the options say this
      // preset controls their visibility.
      if (options.controlStartScanLocationVisibility)
        it.marker.setStartLocationsVisibility(false)
    }
  }

  override fun onForceSync() {}

  override fun onStopNavigation(mapController: MapController)
  {
    // Passing this state as fromState lets PENDING's onEnter record that it came from
    // LOCATION_KNOWN.
    stateMachine.transitionToSate(MapStateMachine.State.PENDING, state)
  }

  // Location updates do not change state or camera while the location is known.
  override fun onLocationUpdate(locationBundle: LocationBundle) {}

  override fun onExit() {}

  override fun onQRCodeStart() {}

  override fun onPathfindingActivated() {}

  override fun onPathfindingDeactivated() {}
}
