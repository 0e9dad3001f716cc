/*
 * Forwards MapStateMachine calls to one inner preset state machine chosen from StateOptions, and
 * relays that machine's state changes to its own listener. setMapController creates, replaces or
 * drops the inner machine, and the other event calls do nothing while none exists. The handler
 * registers itself as the inner machine's listener, so onMapStateChanged reaches whichever
 * listener setListener last stored. onDestroy tears down the inner machine and clears the
 * listener.
 */
package se.daltaria.lib_map.internal.state

import se.daltaria.lib_map.internal.data.repository.MapRepository
import se.daltaria.lib_map.internal.state.presets.basicindoornavigation.BasicIndoorNavigationStateMachine
import se.daltaria.lib_map.internal.state.presets.singleitemwayfinding.SingleItemWayFindingStateMachine
import se.daltaria.lib_map.internal.util.TT2Log
import se.daltaria.lib_map.pub.state.MapStateMachine
import se.daltaria.lib_map.pub.state.StateOptions
import se.daltaria.tt2_domain.map.MapController
import se.daltaria.tt2_domain.model.map.LocationBundle

/**
 * The default threshold of 10 is passed only to the single-item way-finding machine.
 */
class BaseMapStateMachineHandler(
    private val mapRepository: MapRepository,
    private val trustedPositionTimeThreshold: Long = 10,
) : MapStateMachine, MapStateMachine.Listener {

    private var stateMachine: MapStateMachine? = null

    private var listener: MapStateMachine.Listener? = null
    /**
     * Fixed at NONE; the active preset is read from the inner machine instead.
     */
    override val uiPreset: StateOptions.UIPreset = StateOptions.UIPreset.NONE

    override fun setMapController(mapController: MapController?, options: StateOptions) {
        when (options.uiPresets) {
            StateOptions.UIPreset.NONE -> {
                // NONE destroys the current machine, after which event calls are ignored.
                stateMachine?.onDestroy()
                stateMachine = null
            }
            StateOptions.UIPreset.BASIC_INDOOR_NAVIGATION -> {
                // A new machine is built only when the preset differs, so repeated calls with the
                // same preset keep it and only pass on the new controller and options.
                if (stateMachine?.uiPreset != options.uiPresets) {
                    stateMachine?.onDestroy()
                    stateMachine =
                        BasicIndoorNavigationStateMachine(mapRepository)
                }
                stateMachine?.setMapController(mapController, options)
            }
            StateOptions.UIPreset.SINGLE_ITEM_WAY_FINDING -> {
                if (stateMachine?.uiPreset != options.uiPresets) {
                    stateMachine?.onDestroy()
                    stateMachine =
                        SingleItemWayFindingStateMachine(
                            mapRepository,
                            trustedPositionTimeThreshold
                        )
                }
                stateMachine?.setMapController(mapController, options)
            }
        }
        // Runs on every call; after NONE the machine is null, so nothing is registered.
        stateMachine?.setListener(this)
    }

    override fun onQRCodeStart(mapController: MapController) {
        stateMachine?.onQRCodeStart(mapController)
    }

    override fun onForceSync(mapController: MapController) {
        stateMachine?.onForceSync(mapController)
    }

    override fun transitionToSate(toState: MapStateMachine.State, fromState: MapStateMachine.State?) {
        // No-op.
    }

    override fun onLocationUpdate(locationBundle: LocationBundle, mapController: MapController) {
        stateMachine?.onLocationUpdate(locationBundle, mapController)
    }

    override fun onStopNavigation(mapController: MapController) {
        stateMachine?.onStopNavigation(mapController)
    }

    override fun setListener(listener: MapStateMachine.Listener) {
        this.listener = listener
    }

    /**
     * Called by the inner machine; dropped if setListener was never called or onDestroy cleared
     * it.
     */
    override fun onMapStateChanged(state: MapStateMachine.State) {
        this.listener?.onMapStateChanged(state)
    }

    /**
     * The inner machine is destroyed before both references are cleared, so a later
     * setMapController starts a new one.
     */
    override fun onDestroy() {
        stateMachine?.onDestroy()
        stateMachine = null
        listener = null
    }

    companion object {
        const val TAG = "BaseMapStateMachine"
    }

    init {
        TT2Log.d("$TAG:onInit ($this)")
    }
}
