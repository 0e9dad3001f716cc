/*
 * Relays position-kit events from the global EventBus to an optional MapController, and loads the
 * active floor's map into it. Construction injects FloorManager and the location-type use case,
 * then registers on the bus. Assigning a non-null controller loads the current floor's map at once
 * if a floor is active, and onFloorChange reloads it later. Every subscriber runs on the main
 * thread and does nothing while no controller is set. onDestroy must be called to unregister,
 * since the bus otherwise keeps this handler reachable and it keeps receiving events.
 */
package se.daltaria.tt2.internal.controllers.map

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import se.daltaria.tt2.internal.core.common.events.debug.DebugLogDataEvent
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitActionEvent
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.domain.usecase.positionkit.GetActiveLocationTypeUseCase
import se.daltaria.tt2.internal.di.TT2Injector
import se.daltaria.tt2.internal.manager.floor.FloorManager
import se.daltaria.tt2.pub.TT2
import se.daltaria.tt2_domain.map.MapController
import se.daltaria.tt2_domain.model.map.MapData

internal class MapControllerHandler {

    companion object {
        private const val TAG = "MapControllerHandler"
    }

    @Inject
    lateinit var floorManager : FloorManager
    @Inject
    lateinit var getActiveLocationTypeUseCase : GetActiveLocationTypeUseCase

    /**
     * Setting a controller loads the active floor's map right away, so a controller attached after
     * the floor was chosen still shows it. Setting null only logs.
     */
    var mapController : MapController? = null
        set(value) {
            field = value
            field?.let {
                TT2Log.d("MapControllerHandler.mapController set")
                if(floorManager.hasActiveFloor) {
                    loadMap(floorManager.mapData)
                }
            } ?: run {
                TT2Log.d("MapControllerHandler.mapController set to null")
            }
        }

    /**
     * Injection comes before registration so that an event delivered right after register finds
     * floorManager and getActiveLocationTypeUseCase initialized.
     */
    init {
        TT2Injector.coreComponent.inject(this)
        EventBus.getDefault().register(this)
    }

    /**
     * With no active floor, nothing is loaded and whatever map the controller already holds stays.
     */
    fun onFloorChange() {
        if(floorManager.hasActiveFloor) {
            loadMap(floorManager.mapData)
        }
    }

    /**
     * The callback gets an error on failure and null on success, and both outcomes are only
     * logged. Nothing is retried, and nothing happens while mapController is null.
     */
    fun loadMap(mapData: MapData) {
        TT2Log.d("MapControllerHandler.loadMap")
        mapController?.loadMap(mapData){
            it?.let { error ->
                TT2Log.d("on load map failed: " + error.message)
            } ?: run {
                TT2Log.d("on load map success")
            }
        }
    }

    /**
     * EventBus picks a subscriber by its parameter's event class, so these two overloads handle
     * indoor and outdoor starts separately. The outdoor path always passes false where the indoor
     * path passes event.isQRCodeStart.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onStartNavigationEvent(event : PositionKitOutputEvent.OnStartNavigation) {
        TT2Log.d("MapControllerHandler.onStartNavigationEvent")
        mapController?.onStartNavigation(event.position, event.angle, event.isQRCodeStart)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onStartNavigationEvent(event : PositionKitOutputEvent.OnStartNavigationOutdoors) {
        TT2Log.d("MapControllerHandler.onStartNavigationEvent")
        mapController?.onStartNavigation(event.location, false)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onStopNavigationEvent(event : PositionKitOutputEvent.OnStopNavigation) {
        TT2Log.d("MapControllerHandler.onStopNavigationEvent")
        mapController?.onStopNavigation()
    }

    /**
     * Only UX positions reach the map when useConfidencePosition is exactly true. The
     * OnNewPosition subscriber below covers false and null, so for any setting only one of the two
     * sources is forwarded.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onNewUxPositionEvent(event : PositionKitOutputEvent.OnNewUXPosition) {
        val location = event.location
        TT2Log.l("CurrentUxPosition: \n" +
                location.navBundle.position + ":" + "Active:" + TT2.confidencePositionSettings.useConfidencePosition, "CurrentUxPosition")
        // The unbraced if governs only the next line; the log above runs for every event.
        if(TT2.confidencePositionSettings.useConfidencePosition == true)
        mapController?.onLocationUpdate(location)
    }
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onNewPositionEvent(event : PositionKitOutputEvent.OnNewPosition) {
        val location = event.location
        if(TT2.confidencePositionSettings.useConfidencePosition != true)
        mapController?.onLocationUpdate(location)
    }

    /**
     * Returns the controller's result, or null when no controller is set.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onNewPositionEvent(event : PositionKitOutputEvent.OnNewMLPosition): Unit? {
        val location = event.location
        return mapController?.onMLPositionUpdate(location)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onNewPositionEvent(event : PositionKitOutputEvent.OnNewLngLatLocation) {
        // The type is looked up on every event rather than cached, so a change of active type
        // applies from the next update on.
        val locationType = getActiveLocationTypeUseCase.invoke()
        TT2Log.l("LngLat Source: \n" +
                "long: " + locationType.name, "CurrentLngLatSource")
        mapController?.onLocationUpdate(event.mlLocation, event.gnssLocation, locationType)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onNewDirectionEvent(event : PositionKitOutputEvent.OnNewDirection) {
        mapController?.onDirectionUpdate(event.direction)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onClearMLHistoryEvent(event : PositionKitOutputEvent.ClearMLHistory) {
        // History is cleared with the argument fixed to true for every ClearMLHistory event.
        mapController?.clearMLTrailHistory(true)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onSyncEvent(event : PositionKitActionEvent.SyncPosition.Force) {
        mapController?.onForceSync()
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onNewOffsetEvent(event : PositionKitOutputEvent.OnNewRealWorldOffset) {
        mapController?.onOffsetUpdate(event.direction)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onNewDebugOutputEvent(event : DebugLogDataEvent) {
        // Only these two DebugLogDataEvent subtypes are forwarded, and any other subtype is
        // ignored. List data appends text, while value data sets the text stored under event.id.
        if(event is DebugLogDataEvent.DebugLogListData) {
            mapController?.addDebugTextLogOutput(event.text)
        } else if(event is DebugLogDataEvent.DebugLogValueData) {
            mapController?.setDebugTextValue(event.id, event.text)
        }
    }

    fun onDestroy() {
        // Unregistering first stops events arriving after the controller is cleared. Clearing goes
        // through the setter, which only logs for null.
        EventBus.getDefault().unregister(this)
        mapController = null
    }
}
