/*
 * Drives an indoor Mapbox map: it loads a style from MapData, then sets up the camera, location,
 * pathfinding, marker, zone, shelf and debug sub-controllers once that style is ready, and passes
 * navigation, location and direction events on to them. Control runs from loadMap to the loadStyle
 * callback, then onMapLoaded and onStyleLoaded, which sets styleLoaded and moves mapState to
 * READY. Until then the public controller getters throw MapNotLoadedException and the event
 * handlers drop their input. Map data, style and the Mapbox view are shared through the injected
 * MapRepository. Under the two navigation presets, events also go to MapStateMachine, which
 * reports state changes back through Listener.
 */
package se.daltaria.lib_map.pub.controller

import android.content.Context
import android.hardware.display.DisplayManager
import com.mapbox.common.Cancelable
import com.mapbox.common.MapboxOptions
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraBoundsOptions
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import javax.inject.Inject
import se.daltaria.lib_map.internal.controller.camera.IndoorCameraController
import se.daltaria.lib_map.internal.controller.debug.MLLocationControllerImpl
import se.daltaria.lib_map.internal.controller.debug.MLPositionLineControllerImpl
import se.daltaria.lib_map.internal.controller.location.InternalLocationController
import se.daltaria.lib_map.internal.controller.marker.InternalMarkerController
import se.daltaria.lib_map.internal.controller.pathfinding.InternalPathfindingController
import se.daltaria.lib_map.internal.controller.shelf.InternalShelfController
import se.daltaria.lib_map.internal.controller.zone.InternalZoneController
import se.daltaria.lib_map.internal.data.repository.MapRepository
import se.daltaria.lib_map.internal.di.MapInjector
import se.daltaria.lib_map.internal.extensions.fromPixelsToPoint
import se.daltaria.lib_map.internal.extensions.toPoint
import se.daltaria.lib_map.internal.model.DeviceOrientation
import se.daltaria.lib_map.internal.util.TT2Log
import se.daltaria.lib_map.internal.util.deviceOrientation
import se.daltaria.lib_map.internal.view.DebugView
import se.daltaria.lib_map.pub.state.MapStateMachine
import se.daltaria.lib_map.pub.state.StateOptions
import se.daltaria.lib_map.pub.view.MapView
import se.daltaria.tt2_domain.AppExecutors
import se.daltaria.tt2_domain.MapOptions
import se.daltaria.tt2_domain.map.LocationController
import se.daltaria.tt2_domain.map.MapController
import se.daltaria.tt2_domain.map.MapListener
import se.daltaria.tt2_domain.map.PathfindingController
import se.daltaria.tt2_domain.map.ShelfController
import se.daltaria.tt2_domain.map.ZoneController
import se.daltaria.tt2_domain.map.MarkerController
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.map.LocationBundle
import se.daltaria.tt2_domain.model.map.LocationBundle.LngLatScale
import se.daltaria.tt2_domain.model.map.LocationBundle.MeterScale
import se.daltaria.tt2_domain.model.map.MapData
import se.daltaria.tt2_domain.util.extensions.fromMeterToPixel

/**
 * The base map controller can perform manipulation to the Mapbox map as well as RTLS specific logic.
 *
 * [mapView] The view that will handle all the map rendering and UI elements that the user can interact with.
 *
 * [options] Used to fine tune settings such as camera preferences.
 *
 * [stateOptions] Used to define the behavior of the map controller.
 * */
internal open class BaseMapController(
        private val mapView: MapView,
        private val options: MapOptions,
        private val stateOptions: StateOptions = StateOptions(),
        private val listener: Listener? = null,
        private val manuallySetUserMarkVisibility: Boolean = false
) : MapController, MapStateMachine.Listener, MapView.Listener {

    // region Injected

    @Inject
    internal lateinit var context: Context
    /**
     * The repository holds the map, map data, style, options and the Mapbox view. This class reads
     * map, mapData and converter from it on each access rather than keeping its own copies.
     */
    @Inject
    internal lateinit var mapRepository: MapRepository
    @Inject
    internal lateinit var cameraController: IndoorCameraController
    @Inject
    internal lateinit var pathfindingController: InternalPathfindingController
    @Inject
    internal lateinit var shelfController: InternalShelfController
    @Inject
    internal lateinit var zoneController: InternalZoneController
    @Inject
    internal lateinit var locationController: InternalLocationController
    @Inject
    internal lateinit var mlPositionLineController: MLPositionLineControllerImpl
    @Inject
    internal lateinit var mlLocationController: MLLocationControllerImpl
    @Inject
    internal lateinit var markerController: InternalMarkerController
    /**
     * Attached to this controller only under the SINGLE_ITEM_WAY_FINDING and
     * BASIC_INDOOR_NAVIGATION presets, in onStyleLoaded. ON_DESTROY detaches it by passing null.
     */
    @Inject
    internal lateinit var stateMachine: MapStateMachine

    // endregion Injected

    // region Construct

    private val appExecutors = AppExecutors()
    private val displayManager: DisplayManager = mapView.context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    /**
     * Only display changes are handled; each one re-reads the orientation. The listener is
     * registered in ON_START and unregistered in ON_STOP, so updates arrive only while the view is
     * started.
     */
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {}
        override fun onDisplayRemoved(displayId: Int) {}
        override fun onDisplayChanged(displayId: Int) {
            updateDeviceOrientation()
        }
    }
    /**
     * Every assignment, even of the same value, pushes the orientation's direction offset into the
     * location controller. A failure there is logged instead of thrown, so an orientation read
     * never breaks on the location controller.
     */
    private var deviceOrientation: DeviceOrientation = DeviceOrientation.PORTRAIT
        private set(value) {
            field = value
            TT2Log.d("BaseMapController.deviceOrientation.set $value")
            try {
                locationController.updateDirectionOffset(value.directionOffset)
            } catch (e: Exception) {
                TT2Log.w("BaseMapController.deviceOrientation.set error: ", e)
            }
        }

    /**
     * Set to LOADING at the start of each load and to READY at the end of onMapLoaded. It returns
     * to NOT_SET on a missing token or when the retries run out.
     */
    internal var mapState: MapState = MapState.NOT_SET

    /**
     * Gates the public getters and the event handlers. It is true from the first successful style
     * load until ON_DESTROY and is not cleared when a reload starts, so the old controllers stay
     * reachable while a reload runs.
     */
    private var styleLoaded = false

    override var mapListener: MapListener? = null
        set(value) {
            field = value
        }

    /**
     * Injection must come first, because updateDeviceOrientation triggers the orientation setter,
     * which uses the lateinit locationController.
     */
    init {
        MapInjector.component.inject(this)
        updateDeviceOrientation()
    }

    // endregion Construct

    // region Interface

    override val pathfinding: PathfindingController
        get() {
            // Each public sub-controller getter throws MapNotLoadedException until onStyleLoaded
            // sets styleLoaded. Some handlers below use the internal fields directly, after their
            // own styleLoaded check.
            if (!styleLoaded) {
                throw MapNotLoadedException()
            }
            return pathfindingController
        }

    override val marker: MarkerController
        get() {
            if (!styleLoaded) {
                throw MapNotLoadedException()
            }
            return markerController
        }

    override val location: InternalLocationController
        get() {
            if (!styleLoaded) {
                throw MapNotLoadedException()
            }
            return locationController
        }

    override val shelves: ShelfController
        get() {
            if (!styleLoaded) {
                throw MapNotLoadedException()
            }
            return shelfController
        }

    override val zones: ZoneController
        get() {
            if (!styleLoaded) {
                throw MapNotLoadedException()
            }
            return zoneController
        }

    override val camera: IndoorCameraController
        get() {
            if (!styleLoaded) {
                throw MapNotLoadedException()
            }
            return cameraController
        }

    // endregion Interface

    // region Properties

    internal val map
        get() = mapRepository.map

    /**
     * Read through on each access, so once loadMap stores new MapData, these return the new data
     * and its converter.
     */
    private val mapData
        get() = mapRepository.mapData

    private val converter
        get() = mapRepository.mapData.converter

    // endregion Properties

    // region Logic

    override fun setOptions(mapOptions: MapOptions) {
        // The options are stored in the repository, then only the zoom range of the camera is
        // bounded. onMapLoaded calls this with the constructor's options, so every successful load
        // replaces options set here earlier.
        mapRepository.options = mapOptions

        val cameraBounds = CameraBoundsOptions.Builder()
                .minZoom(mapOptions.cameraOptions.minZoomLevel)
                .maxZoom(mapOptions.cameraOptions.maxZoomLevel)
                .build()

        map.setBounds(cameraBounds)
    }

    /**
     * Loads again with whatever MapData the repository holds, normally the one stored by the last
     * loadMap.
     */
    override fun reloadMap(onMapLoaded: (Exception?) -> Unit) {
        loadMap(mapData, onMapLoaded)
    }

    override fun loadMap(mapData: MapData, onMapLoaded: (Exception?) -> Unit) {

        // All of the loading runs as a task on the main-thread executor, so loadMap returns at
        // once. The caller's callback fires later, from this task, a Mapbox callback or a posted
        // retry.
        appExecutors.mainThread().execute {

            mapState = MapState.LOADING

            // Stored first so the converter used below already belongs to the new map.
            mapRepository.mapData = mapData

            val mapboxToken = mapData.rtlsOptions.mapBoxToken
            if (mapboxToken != null) {
                MapboxOptions.accessToken = mapboxToken
            } else {
                // A missing token fails the load: the state goes back to NOT_SET, as MapState
                // requires after a failure, and the caller's callback gets the error.
                mapState = MapState.NOT_SET
                onMapLoaded(Exception("Mapbox token null"))
                return@execute
            }

            // The starting camera center comes from the last known location. A LngLatScale is used
            // directly, and a MeterScale position is converted from meters to pixels to a point
            // with the new converter. Any other bundle, or a null position, falls back to lng/lat
            // (0, 0).
            val position = when (val location = mapRepository.currentLocationBundle) {
                is LngLatScale -> {
                    location.lngLat.toPoint()
                }
                is MeterScale -> {
                    location.navBundle.position?.fromMeterToPixel(converter)?.fromPixelsToPoint(converter)
                }
                else -> {
                    null
                }
            } ?: Point.fromLngLat(0.0, 0.0)

            // Fixed zoom 5.5 for the first view. Under the NONE preset, onStyleLoaded later
            // switches the camera to the contain-map 2D mode.
            val cameraOptions = CameraOptions.Builder()
                    .center(position)
                    .zoom(5.5)
                    .build()

            // Initialize the MapView
            if (!mapView.isInitialized) {
                // The view is initialized only once. Later loadMap calls reuse it, so these
                // cameraOptions take effect only on the first load.
                mapView.listener = this
                mapView.initMapView(cameraOptions)
            }

            // Cache it in our Repository
            mapRepository.mapBoxMapView = mapView.mapBoxMapView

            // Get properties from Repository
            val localMap: MapboxMap = map
            // Captured so the retry closure below posts to and reloads the same view.
            val localMapView = mapView.mapBoxMapView

            // Each load-error event counts one failure and schedules a style reload 2 s later
            // (MAP_RETRY_INTERVAL), for up to MAP_MAX_NUMBER_OF_RETRY (10) attempts. A retry that
            // fails raises this event again, so the retries chain themselves with no loop. The
            // counter is reset only by onMapLoaded or when the limit is hit, so failures across
            // separate loadMap calls add up until one of those happens. Each loadMap cancels the
            // previous load's subscriptions, so a failure is counted and retried once.
            mapLoadingErrorSubscription?.cancel()
            mapLoadingErrorSubscription = localMap.subscribeMapLoadingError { eventData ->
                numFailedTries++

                // Retry loading the style until the retry limit is exceeded
                if (numFailedTries <= MAP_MAX_NUMBER_OF_RETRY) {
                    // The delayed retry uses the mapData captured by this loadMap call, not
                    // whatever the repository holds when it fires. On success it ends in the same
                    // onMapLoaded steps as a first attempt.
                    localMapView.postDelayed({
                        localMapView.getMapboxMapDeprecated().loadStyleUri(mapData.rtlsOptions.mapBoxUrl
                                ?: "", { style ->
                            TT2Log.d("BaseMapController: onMapLoaded: retry number $numFailedTries success")
                            onMapLoaded(map, style)
                            onMapLoaded(null)
                        })
                    }, MAP_RETRY_INTERVAL)
                } else {
                    // With the limit at 10, failures 1 to 10 each schedule a retry, and the 11th
                    // lands here. The listener gets 11, the counter is reset, and the caller's
                    // callback gets the error.
                    mapListener?.onMapLoadingFailed(numFailedTries)
                    numFailedTries = 0
                    mapState = MapState.NOT_SET
                    onMapLoaded(Exception("Failed to load map: ${eventData.message}"))
                }
            }
            mapLoadedSubscription?.cancel()
            // Fires when the map has fully rendered, which is separate from the style load, and
            // tells the listener through onMapRendered.
            mapLoadedSubscription = localMap.subscribeMapLoaded {
                mapListener?.onMapRendered()
            }

            // Actually load the style
            localMapView.getMapboxMap().loadStyle(mapData.rtlsOptions.mapBoxUrl
                    ?: "", { style ->
                TT2Log.d("BaseMapController: onMapLoaded: success")
                // The two-argument call resolves to the member onMapLoaded, and the one-argument
                // call to the caller's callback. This order sets up the controllers and READY
                // before the caller hears of success, so the getters work inside its callback.
                onMapLoaded(map, style)
                onMapLoaded(null)
            })
        }
    }

    /**
     * Completes a successful load: it caches the style, reapplies the constructor options, clears
     * the failure count, sets up the controllers, tells the listener, and only then marks READY.
     */
    internal fun onMapLoaded(map: MapboxMap, style: Style) {

        // Cache the style
        mapRepository.style = style

        // Update all properties
        setOptions(options)
        numFailedTries = 0

        // Initiate controllers & style
        onStyleLoaded(style, map)

        // Notify client
        mapListener?.onMapLoaded()

        // Ensure MapController is ready for action
        mapState = MapState.READY
    }

    /**
     * styleLoaded must be set before anything else here, because the location and camera getters
     * used below would throw otherwise.
     */
    private fun onStyleLoaded(style: Style, map: MapboxMap) {

        // Set this to usable
        styleLoaded = true

        // Initiate helper layers
        style.addSource(GeoJsonSource.Builder(DIVIDER_SOURCE_ID).build())
        // The divider layer is placed under the location indicator layer. If that call throws, the
        // layer is added at the top instead, so the divider source always gets a layer.
        try {
            style.addLayerBelow(SymbolLayer(DIVIDER_LAYER_ID, DIVIDER_SOURCE_ID), LOCATION_LAYER_ID)
        } catch (exception: Exception) {
            style.addLayer(SymbolLayer(DIVIDER_LAYER_ID, DIVIDER_SOURCE_ID))
        }

        // Initiate the location component
        location.initLocationComponent(deviceOrientation.directionOffset)

        // Initiate Camera
        camera.initCameraComponent()

        // Adjust camera
        when(stateOptions.uiPresets){
            // NONE fits the whole map in a 2D camera mode, and the navigation presets keep the
            // camera's initial mode.
            StateOptions.UIPreset.NONE -> {
                camera.updateCameraMode(camera.modes.containMap2D())
            }
            StateOptions.UIPreset.SINGLE_ITEM_WAY_FINDING, StateOptions.UIPreset.BASIC_INDOOR_NAVIGATION -> {
                // camera init mode has default init, do nothing
            }
        }

        // Initiate Pathfinding submodule
        pathfindingController.onStyleUpdated()

        // Initiate Marker submodule
        markerController.onMapUpdated()
        markerController.onStyleUpdated()

        // Initiate Zone submodule
        zoneController.onStyleUpdated()

        // Initiate Shelf submodule
        shelfController.onMapUpdated()
        shelfController.onStyleUpdated()

        // Re-initiate debug controllers
        mlPositionLineController.updateStyle()
        mlLocationController.updateStyle()

        // Initiate localization tracking
        when (stateOptions.uiPresets) {
            StateOptions.UIPreset.NONE -> {
                // Do nothing, the map is only for updating camera & markers
            }
            StateOptions.UIPreset.SINGLE_ITEM_WAY_FINDING, StateOptions.UIPreset.BASIC_INDOOR_NAVIGATION -> {
                // The listener is set before the controller is attached, so any state change
                // reported while attaching already reaches onMapStateChanged.
                stateMachine.setListener(this)
                stateMachine.setMapController(this, stateOptions)
            }
        }
    }

    /**
     * Ignored until a style is loaded and the repository marks the view active. Under NONE, the
     * user mark becomes a radius unless the owner manages its visibility. Under the navigation
     * presets, only a QR-code start goes to the state machine. In both cases the ML position line
     * is reset and the listener told.
     */
    override fun onStartNavigation(position: CoordinateF, angle: Double, isQRCodeStart: Boolean) {

        if (!styleLoaded || !mapRepository.mapViewActive) {
            return
        }

        when (stateOptions.uiPresets) {
            StateOptions.UIPreset.NONE -> {
                if (!manuallySetUserMarkVisibility) {
                    location.userMarkVisibility = LocationController.UserMarkVisibility.RADIUS
                }
            }
            StateOptions.UIPreset.SINGLE_ITEM_WAY_FINDING, StateOptions.UIPreset.BASIC_INDOOR_NAVIGATION -> {
                // Choose if QR code update should be performed.
                if (isQRCodeStart) {
                    stateMachine.onQRCodeStart(this)
                }
            }
        }

        mlPositionLineController.reset()

        // Notify listener
        mapListener?.onStartNavigation()
    }

    override fun setUserLocationUnknown() {
    }

    /**
     * The counterpart of onStartNavigation: NONE hides the user mark unless it is managed
     * manually, and the navigation presets hand the stop to the state machine.
     */
    override fun onStopNavigation() {

        if (!styleLoaded || !mapRepository.mapViewActive) {
            return
        }

        when (stateOptions.uiPresets) {
            StateOptions.UIPreset.NONE -> {
                if (!manuallySetUserMarkVisibility) {
                    locationController.userMarkVisibility = LocationController.UserMarkVisibility.NONE
                }
            }
            StateOptions.UIPreset.SINGLE_ITEM_WAY_FINDING, StateOptions.UIPreset.BASIC_INDOOR_NAVIGATION -> {
                stateMachine.onStopNavigation(this)
            }
        }

        // Notify listener
        mapListener?.onStopNavigation()
    }

    /**
     * A LngLatScale bundle updates only the location controller. A MeterScale bundle passes
     * position, precision, trust and status to it, and a non-null position also goes to the
     * camera, pathfinding and markers. Every accepted bundle then goes to the state machine.
     */
    override fun onLocationUpdate(locationBundle: LocationBundle) {

        if (!styleLoaded || !mapRepository.mapViewActive) {
            TT2Log.w("BaseMapController onLocationUpdate: Discarding update - style = $styleLoaded, active = ${mapRepository.mapViewActive}")
            return
        }

        when (locationBundle) {
            is LngLatScale -> {
                setDebugTextValue("LngLatLocation", "LocationSource: ${locationBundle.lngLat.source}")
                // Runs only while the mark is hidden, so the mark and the follow-user 3D camera
                // are switched on by the first geographic fix, not on every update.
                if (locationController.userMarkVisibility == LocationController.UserMarkVisibility.NONE) {
                    location.userMarkVisibility = LocationController.UserMarkVisibility.RADIUS

                    // Update visibility also for camera
                    camera.updateCameraMode(camera.modes.followUser3D())
                }
                locationController.updateUserLocation(locationBundle.lngLat)
            }
            is MeterScale -> {
                // Update UI
                locationController.updateUserLocation(
                        newLocation = locationBundle.navBundle.position,
                        precision = locationBundle.navBundle.std,
                        isTrusted = locationBundle.navBundle.trustedPosition,
                        status = locationBundle.navBundle.status
                )

                // Update other controllers
                locationBundle.navBundle.position?.let {
                    cameraController.updateLocation(it, locationBundle.navBundle.std, locationBundle.navBundle.trustedPosition)
                    pathfindingController.updateLocation(it)
                    markerController.updateLocation(it, 0.0f)
                }
            }
        }

        stateMachine?.onLocationUpdate(locationBundle, this)
    }

    /**
     * Only MeterScale positions are drawn, on the debug position line. The position is passed
     * through unchanged, even when it is null.
     */
    override fun onMLPositionUpdate(locationBundle: LocationBundle) {

        if (!styleLoaded || !mapRepository.mapViewActive) {
            TT2Log.w("BaseMapController onLocationUpdate: Discarding update - style = $styleLoaded, active = ${mapRepository.mapViewActive}")
            return
        }

        when (locationBundle) {
            is MeterScale -> {
                // Update other controllers
                val mlPosition = locationBundle.navBundle.position
                mlPositionLineController.updateLocation(mlPosition)
            }
            else -> {
                // N/A
            }
        }
    }

    /**
     * The camera receives the location controller's heading after this update, not the raw
     * direction, so it follows whatever heading that controller derives.
     */
    override fun onDirectionUpdate(direction: Double) {
        if (!styleLoaded || !mapRepository.mapViewActive) {
            TT2Log.w("BaseMapController onDirectionUpdate: Discarding update - style = $styleLoaded, active = ${mapRepository.mapViewActive}")
            return
        }
        locationController.updateUserDirection(direction)
        cameraController.updateHeading(locationController.heading)
    }

    override fun onOffsetUpdate(direction: Double) {
        // Do nothing...
    }

    override fun onDestroy() {}

    override fun onLowMemory() {}

    override fun onStart() {}

    override fun onStop() {}

    override fun setDebugLayerVisibility(isVisible: Boolean) {
        if (isVisible) {
            mlPositionLineController.showMLPositions()
            mlLocationController.showMLPositions()
        } else {
            mlPositionLineController.hideMLPositions()
            mlLocationController.showMLPositions()
        }
    }

    /**
     * The debug text calls go to the DebugView built on the map view at construction. The safe
     * calls make them do nothing when it is null.
     */
    override fun showDebugText() {
        debugView?.showDebugText()
    }

    override fun hideDebugText() {
        debugView?.hideDebugText()
    }

    override fun setDebugTextValue(id: String, value: String) {
        debugView?.setDebugTextValue(id, value)
    }

    override fun addDebugTextLogOutput(text: String) {
        debugView?.addDebugTextLogOutput(text)
    }

    /** Initialize Debug Views */
    private var debugView: DebugView? = DebugView(mapView)

    /** Updates the deviceOrientation if any orientation change has occurred */
    fun updateDeviceOrientation() {
        try {
            // Assigning here runs the setter, which updates the location controller's offset. A
            // failed read is logged and the previous orientation stays in place.
            deviceOrientation = mapView.context.deviceOrientation
        } catch (e: Exception) {
            TT2Log.w("BaseMapController.updateDeviceOrientation error: ", e)
        }
    }

    override fun clearMLTrailHistory(keepFirstLocation: Boolean) {
        // The ML trail lives in the repository, so clearing it there affects every reader of those
        // positions.
        mapRepository.resetMLPositions(keepFirstLocation)
    }

    override fun onForceSync() {
        // Forwarded unconditionally, without the styleLoaded or active-view checks used by the
        // other handlers.
        stateMachine.onForceSync(this)
    }

    /**
     * Relays state machine changes to the constructor's Listener; with no listener, they are
     * dropped.
     */
    override fun onMapStateChanged(state: MapStateMachine.State) {
        listener?.onMapStateChange(state)
    }

    override fun onMapLifecycleEvent(event: MapView.Listener.Event) {
        when (event) {
            // Detaches the state machine and destroys pathfinding. Clearing styleLoaded makes the
            // getters throw again and the handlers drop events until a new load completes.
            MapView.Listener.Event.ON_DESTROY -> {
                TT2Log.d("BaseMapController onDestroy")
                stateMachine.setMapController(null, StateOptions())
                pathfindingController.onDestroy()
                styleLoaded = false
                mapListener = null
            }
            MapView.Listener.Event.ON_LOW_MEMORY -> {
                TT2Log.d("BaseMapController onLowMemory")
            }
            MapView.Listener.Event.ON_START -> {
                TT2Log.d("BaseMapController onStart")
                // With a null handler, display callbacks run on the calling thread's looper.
                // Orientation is re-read because it may have changed while stopped.
                displayManager.registerDisplayListener(displayListener, null)
                updateDeviceOrientation()
            }
            MapView.Listener.Event.ON_STOP -> {
                TT2Log.d("BaseMapController onStop")
                displayManager.unregisterDisplayListener(displayListener)
                updateDeviceOrientation()
            }
        }
    }

    // endregion Logic

    // region Helpers

    companion object {

        private const val TAG = "BaseMapController"

        /**
         * Layer and source IDs for the divider symbol layer. LOCATION_LAYER_ID names the location
         * indicator layer that the divider goes beneath.
         */
        const val DIVIDER_LAYER_ID = "dividerLayer"
        const val DIVIDER_SOURCE_ID = "dividerLayerSource"
        const val LOCATION_LAYER_ID = "mapbox-location-indicator-layer"

        /**
         * At a 2,000 ms interval, a map that keeps failing gives up after 10 retries, which adds
         * about 20 s of waiting on top of the load attempts themselves.
         */
        private const val MAP_MAX_NUMBER_OF_RETRY = 10

        // 2s
        private const val MAP_RETRY_INTERVAL = 2_000L
    }

    /**
     * Number of consecutive failed map load attempts, compared against [MAP_MAX_NUMBER_OF_RETRY].
     */
    private var numFailedTries: Int = 0

    /**
     * The map's load-error and loaded subscriptions made by the last [loadMap].
     */
    private var mapLoadingErrorSubscription: Cancelable? = null
    private var mapLoadedSubscription: Cancelable? = null

    // endregion Helpers

    // region Classes

    enum class MapState {
        /** Should only be set by the [loadMap] function.
         *
         * Will be set to [READY] once finished. */
        LOADING,
        /** Should only be set when [loadMap] has completed a full and successful cycle.
         *
         * When in this state, [onStyleLoaded] have been called and is waiting on [onStartNavigation]. */
        READY,
        /** State to get set when no [loadMap] has been called yet or when it failed. */
        NOT_SET
    }

    /**
     * Receives MapStateMachine state changes through onMapStateChanged. Only the navigation
     * presets attach the state machine to this controller.
     */
    interface Listener {
        fun onMapStateChange(state: MapStateMachine.State)
    }

    /**
     * Thrown by the public sub-controller getters whenever styleLoaded is false, both before the
     * first load and after ON_DESTROY.
     */
    class MapNotLoadedException : IllegalStateException(
            "Wait for MapListener.onMapLoaded() before calling this method."
    )

    // endregion Classes

}
