/*
 * Keeps an optional MapManager in step with the positioning state held by InternalStatusController
 * and with navigation events from the global EventBus. Construction injects the status controller
 * and then registers on the bus. Assigning a manager pushes the current positioning status,
 * reference-angle certainty and initial GPS location into it at once. Start, sync and stop events
 * then update these values, and new positions are forwarded only while positioning is active.
 */
package se.daltaria.tt2.internal.controllers.map

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import se.daltaria.tt2.internal.controllers.status.InternalStatusController
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitActionEvent
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.di.TT2Injector
import se.daltaria.tt2_domain.map.MapManager

internal class MapManagerHandler {

    @Inject
    lateinit var statusController : InternalStatusController

    /**
     * A manager attached mid-session starts with the current state. On null, all three ?. calls
     * are skipped.
     */
    var mapManager : MapManager? = null
        set(value) {
            field = value
            field?.setPositionStatus(statusController.isPositioningActive)
            field?.setIsReferenceAngleCertain(statusController.isReferenceAngleCertain)
            field?.setLastKnownGpsLocation(statusController.initialGPSLocation)
        }

    init {
        TT2Injector.coreComponent.inject(this)
        EventBus.getDefault().register(this)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onNewPositionEvent(event : PositionKitOutputEvent.OnNewPosition): Unit? {
        val location = event.location
        location.navBundle
        // While positioning is inactive, the manager's location is cleared with null instead of
        // being left stale. The result is null when no manager is set.
        return if(statusController.isPositioningActive) {
            mapManager?.setCurrentLocation(location)
        } else {
            mapManager?.setCurrentLocation(null)
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onStartNavigationEvent(event : PositionKitOutputEvent.OnStartNavigation) {
        TT2Log.d("MapManagerHandler.onStartNavigationEvent: " + mapManager + ", " + statusController.isReferenceAngleCertain)
        mapManager?.setPositionStatus(true)
        mapManager?.setIsReferenceAngleCertain(statusController.isReferenceAngleCertain)
    }

    /**
     * Under EventBus's default event inheritance, events of SyncPosition or any subtype are
     * delivered here. Only the certainty flag is refreshed.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onSyncEvent(event : PositionKitActionEvent.SyncPosition) {
        TT2Log.d("MapManagerHandler.onSyncEvent: " + mapManager + ", " + statusController.isReferenceAngleCertain)
        mapManager?.setIsReferenceAngleCertain(statusController.isReferenceAngleCertain)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onStopNavigationEvent(event : PositionKitOutputEvent.OnStopNavigation) {
        // Stop resets all three values to fixed defaults without reading statusController, unlike
        // start, which reads certainty from it.
        mapManager?.setPositionStatus(false)
        mapManager?.setCurrentLocation(null)
        mapManager?.setIsReferenceAngleCertain(false)
    }

    fun onDestroy() {
        // Unregisters before dropping the manager, so no event reaches it afterward. The setter
        // skips its calls for null.
        EventBus.getDefault().unregister(this)
        mapManager = null
    }
}
