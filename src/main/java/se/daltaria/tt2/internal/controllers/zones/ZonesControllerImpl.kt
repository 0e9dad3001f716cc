/*
 * Tracks which zones on the current floor contain the user's position, driven by position events
 * arriving over EventBus. Navigation start and stop, new positions, floor changes and listener
 * updates are reposted onto one dedicated HandlerThread, so zone state, floorLevelId and isActive
 * change on that single thread. ZoneControllerBusiness does the per-position zone checks and calls
 * back through onEnter, onExit and onCurrentZones, which repost zone events on EventBus, publish
 * the current zones to UpdateCurrentZonesUseCase and notify the public listener on the main
 * thread. No zone tracking happens until setFloorLevelId has run, because the business object is
 * built only once a floor id is known.
 */
package se.daltaria.tt2.internal.controllers.zones

import android.os.Handler
import android.os.HandlerThread
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent
import se.daltaria.tt2.internal.core.common.events.zone.ZoneEvent
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.floor.FloorRepository
import se.daltaria.tt2.internal.core.domain.usecase.floor.GetActiveZonesUseCase
import se.daltaria.tt2.internal.core.domain.usecase.performance.GetPerformanceSettingsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCurrentZonesUseCase
import se.daltaria.tt2.internal.core.domain.usecase.store.GetPositionServiceSettingsUseCase
import se.daltaria.tt2.internal.core.domain.usecase.zonescontroller.CheckForZoneEntryPointUseCase
import se.daltaria.tt2.internal.core.domain.usecase.zonescontroller.ValidateContinuousPositionsUseCase
import se.daltaria.tt2.pub.controllers.zones.ZonesController
import se.daltaria.tt2_domain.AppExecutors
import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.model.central.zone.TT2Zone
import se.daltaria.tt2_domain.model.central.zone.ZoneFeatureCollection

internal class ZonesControllerImpl(
    private val appExecutors: AppExecutors,
    private val getActiveZonesUseCase: GetActiveZonesUseCase,
    private val updateCurrentZonesUseCase: UpdateCurrentZonesUseCase,
    private val floorRepository: FloorRepository,
    private val checkForZoneEntryPointUseCase: CheckForZoneEntryPointUseCase,
    private val validateContinuousPositionsUseCase: ValidateContinuousPositionsUseCase,
    private val getPositionServiceSettings: GetPositionServiceSettingsUseCase,
    private val getPerformanceSettingsUseCase: GetPerformanceSettingsUseCase
) : ZonesController, ZoneControllerBusiness.Listener {

    /* Fields */
    private var floorLevelId: Long? = null

    /* Thread */
    private var handlerThread: HandlerThread? = null
    /**
     * Stays null when the performance settings disable the controller, and becomes null again
     * after onDestroy; every threadHandler?.post in this class then does nothing, including
     * setListener.
     */
    private var threadHandler: Handler? = null
    private var listener: ZonesController.Listener? = null

    /* Life cycle state of the controller, affect reacting to PK position updates */
    private var isActive = false

    /* Business */
    private var zoneControllerBusiness: ZoneControllerBusiness? = null

    /* Computed properties in controller business*/
    override val zones: List<TT2Zone>
        get() = zoneControllerBusiness?.zones.orEmpty()

    /**
     * Like zones, this reads the business object from whatever thread calls the getter, without
     * going through the zone thread, and gives an empty list while no business object exists.
     */
    override val currentZones: List<TT2Zone>
        get() = zoneControllerBusiness?.currentZones.orEmpty()

    private val converter: CoordinateConverter
        get() = floorRepository.coordinateConverter

    /**
     * The threshold is read fresh each time but used only when initZones builds a business object,
     * so a settings change takes effect at the next floor change.
     */
    private val validateContinuousPositionsThreshold: Double
        get() = getPositionServiceSettings.invoke().serviceSettings.validateContinuousPositionsThreshold.toDouble()


    /* Functions */
    init {
        // When the controller is disabled it never registers on EventBus and has no thread, so
        // none of the onEvent handlers is ever delivered.
        if (getPerformanceSettingsUseCase.invoke().isZoneControllerEnabled) {
            EventBus.getDefault().register(this)
            threadHandler = initThreadHandler()
        }
    }

    private fun initThreadHandler(): Handler {
        val handlerThread = HandlerThread("TT2 Zone thread", -1).also {
            it.start()
        }
        // Kept so that cleanUpThreads can quit the thread later.
        this.handlerThread = handlerThread
        return Handler(handlerThread.looper)
    }

    /**
     * Creates a new ZoneControllerBusiness for the current floor level from the active zones,
     * fetched as a ZoneFeatureCollection.
     */
    private fun initZones() {
        try {
            // Both early returns leave zoneControllerBusiness null, so positions are ignored until
            // the next setFloorLevelId produces zones.
            val id = floorLevelId ?: return
            val zoneFeatureCollection: ZoneFeatureCollection? = getActiveZonesUseCase.invoke()
            val zones = zoneFeatureCollection?.toTT2Zones(converter) ?: return

            zoneControllerBusiness = ZoneControllerBusiness(
                floorLevelId = id,
                zones = zones,
                checkForZoneEntryPointUseCase = checkForZoneEntryPointUseCase,
                validateContinuousPositionsUseCase = validateContinuousPositionsUseCase,
                validateContinuousPositionsThreshold = validateContinuousPositionsThreshold
            )

            // From here on, the business object reports entries, exits and current zones to this
            // controller.
            zoneControllerBusiness?.listener = this
        } catch (e: Exception) {
            // A failure while fetching or converting zones also leaves the business object null.
            TT2Log.e("ZonesController: init Zones error: ", e)
        }
    }


    /**
     * BACKGROUND delivers on an EventBus worker thread, so the work is reposted to the zone thread
     * to keep state changes in one order with position handling.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: PositionKitOutputEvent.OnStartNavigation) {
        TT2Log.d("ZonesController onStartNavigation")
        // Published zones are cleared and the business state is reset before positions are
        // processed again.
        threadHandler?.post {
            updateCurrentZonesUseCase.invoke(emptyList())
            isActive = true
            zoneControllerBusiness?.reset()
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onNewPositionEvent(event: PositionKitOutputEvent.OnNewPosition) {
        threadHandler?.post {
            if (isActive) {
                // The business object receives its own copy of the position from the event.
                zoneControllerBusiness?.onNewPosition(
                    position = event.location.navBundle.position.copy()
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: PositionKitOutputEvent.OnStopNavigation) {
        TT2Log.d("ZonesController onStopNavigation")
        threadHandler?.post {
            isActive = false
            updateCurrentZonesUseCase.invoke(emptyList())
            // Exit events have to be posted before reset, because exitCurrentZones reads the
            // business object's current zones.
            exitCurrentZones()
            zoneControllerBusiness?.reset()
        }
    }

    /**
     * Called on the zone thread; the EventBus event is posted from that thread, while the public
     * listener runs on the main thread and any exception it throws is only logged.
     */
    override fun onEnter(zone: TT2Zone, event: ZoneEvent.Enter) {
        TT2Log.d("ZonesController onEnter: $event")
        EventBus.getDefault().post(event)

        appExecutors.mainThread().execute {
            try {
                listener?.onEnterZone(zone)
            } catch (e: Exception) {
                TT2Log.w("ZonesController onEnterZone:", e)
            }
        }
    }

    override fun onExit(zone: TT2Zone, event: ZoneEvent.Exit) {
        TT2Log.d("ZonesController onExit: $event")
        EventBus.getDefault().post(event)

        appExecutors.mainThread().execute {
            try {
                listener?.onExitZone(zone)
            } catch (e: Exception) {
                TT2Log.w("ZonesController onExitZone:", e)
            }
        }
    }

    override fun onCurrentZones(zones: List<TT2Zone>) {
        TT2Log.d("ZonesController onCurrentZones: ${zones.size}")
        // The store is updated on the zone thread before the listener hears about the change on
        // the main thread.
        updateCurrentZonesUseCase.invoke(zones)

        appExecutors.mainThread().execute {
            try {
                listener?.onCurrentZonesUpdated(zones)
            } catch (e: Exception) {
                TT2Log.w("ZonesController onCurrentZones:", e)
            }
        }
    }

    /**
     * Ends the old floor with Exit events for its zones, clears the published zones, detaches the
     * old business object and builds a new one for the given id.
     */
    override fun setFloorLevelId(id: Long) {
        TT2Log.d("ZonesController setFloorLevel")
        threadHandler?.post {
            exitCurrentZones()
            updateCurrentZonesUseCase.invoke(emptyList())

            // Without detaching, the discarded business object could still call back into this
            // controller.
            zoneControllerBusiness?.listener = null
            zoneControllerBusiness = null
            floorLevelId = id
            initZones()
        }
    }

    /**
     * Exit events go only to EventBus, not to the public listener, and carry a null entry point; a
     * null floorLevelId returns from the whole method before any event is posted.
     */
    private fun exitCurrentZones() {
        zoneControllerBusiness?.let { business ->
            TT2Log.d("ZonesController onExitCurrentZones: ${business.currentZones.size}")
            for (zone in business.currentZones) {
                val id = floorLevelId ?: return
                EventBus.getDefault().post(
                    ZoneEvent.Exit(
                        systemTimestamp = System.currentTimeMillis(),
                        floorLevelId = id,
                        zoneId = zone.id,
                        zoneName = zone.name,
                        position = business.currentPosition,
                        entryPoint = null
                    )
                )
            }
        }
    }

    override fun setListener(listener: ZonesController.Listener) {
        // Because the assignment is queued, zone callbacks already waiting on the thread still see
        // the previous listener.
        threadHandler?.post {
            this@ZonesControllerImpl.listener = listener
        }
    }

    /**
     * Runs on the caller's thread rather than the zone thread, so a block that is already running
     * may still finish after this returns.
     */
    override fun onDestroy() {
        TT2Log.d("ZonesController onDestroy()")
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                TT2Log.d("ZonesController onDestroy: Unregister EventBus, $this")
                EventBus.getDefault().unregister(this)
            }
        } catch (e: Exception) {
            TT2Log.e("ZonesController onDestroy: EventBus, $this", e)
        }

        cleanUpThreads()
        zoneControllerBusiness?.listener = null
        this.zoneControllerBusiness = null
        this.listener = null

    }

    private fun cleanUpThreads() {
        try {
            // A null token removes every queued callback and message, so pending positions and
            // floor changes are dropped.
            threadHandler?.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            TT2Log.w("ZonesController onDestroy: cleanupThreads:", e)
        }
        // The looper stops after the current message, and the thread ends once its loop returns.
        handlerThread?.quitSafely()

        try {
            handlerThread?.interrupt()
        } catch (e: Exception) {
            TT2Log.w("ZonesController onDestroy: cleanupThreads:", e)
        }

        handlerThread = null
        threadHandler = null
    }

    companion object {
        private const val TAG = "ZonesController"
    }
}
