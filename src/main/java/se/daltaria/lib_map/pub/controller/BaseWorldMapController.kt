/*
 * Drives a Mapbox map for longitude/latitude locations. Construction sets the access token,
 * injects collaborators, attaches debug and crosshair overlays and posts a map load. The load
 * picks a starting camera from repository state, then loads the style. When the style is ready,
 * every style-dependent controller is set up and styleLoaded is raised. Until then the accessors
 * throw MapNotLoadedException, and location and direction updates are dropped. Location updates
 * move the user mark and camera from ML or GNSS input, and camera changes are written back to
 * MapRepository for the next load.
 */
package se.daltaria.lib_map.pub.controller

import android.content.Context
import android.hardware.display.DisplayManager
import com.mapbox.common.Cancelable
import com.mapbox.common.MapboxOptions
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import se.daltaria.lib_map.internal.controller.anglecorrection.AngleCorrectionControllerImpl
import se.daltaria.lib_map.internal.controller.camera.WorldCameraController
import se.daltaria.lib_map.internal.controller.debug.MapInformationControllerImpl
import se.daltaria.lib_map.internal.controller.location.InternalLocationController
import se.daltaria.lib_map.internal.controller.location.SecondaryLocationController
import se.daltaria.lib_map.internal.controller.marker.WorldMarkerControllerImpl
import se.daltaria.lib_map.internal.controller.speedcorrection.SpeedCalibrationControllerImpl
import se.daltaria.lib_map.internal.data.repository.MapRepository
import se.daltaria.lib_map.internal.di.MapInjector
import se.daltaria.lib_map.internal.extensions.toCoordinateF
import se.daltaria.lib_map.internal.extensions.toPoint
import se.daltaria.lib_map.internal.model.DeviceOrientation
import se.daltaria.lib_map.internal.util.TT2Log
import se.daltaria.lib_map.internal.util.deviceOrientation
import se.daltaria.lib_map.internal.view.CrosshairView
import se.daltaria.lib_map.internal.view.DebugView
import se.daltaria.lib_map.pub.model.WorldMapStyle
import se.daltaria.lib_map.pub.view.MapView
import se.daltaria.tt2_domain.AppExecutors
import se.daltaria.tt2_domain.MapOptions
import se.daltaria.tt2_domain.map.LocationController
import se.daltaria.tt2_domain.map.LocationType
import se.daltaria.tt2_domain.map.MapController
import se.daltaria.tt2_domain.map.MapListener
import se.daltaria.tt2_domain.map.MarkerController
import se.daltaria.tt2_domain.map.PathfindingController
import se.daltaria.tt2_domain.map.ShelfController
import se.daltaria.tt2_domain.map.ZoneController
import se.daltaria.tt2_domain.model.generic.LngLat
import se.daltaria.tt2_domain.model.map.LocationBundle
import se.daltaria.tt2_domain.model.map.MapData

/**
 * When manuallySetUserMarkVisibility is true, navigation start/stop and location updates never
 * change the user mark's visibility. mapBoxToken must be non-null or construction throws before
 * anything is injected.
 */
internal open class BaseWorldMapController(
    private val mapView: MapView,
    private val options: MapOptions,
    private val manuallySetUserMarkVisibility: Boolean = false,
    private val mapStyle : WorldMapStyle = WorldMapStyle.SATELLITE,
    private val mapBoxToken : String? = null
) : MapController, MapView.Listener {

    /**
     * All lateinit fields are filled by MapInjector.component.inject(this) in init; reading any of
     * them earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var context: Context
    @Inject
    lateinit var mapRepository: MapRepository
    @Inject
    lateinit var locationController: InternalLocationController
    @Inject
    lateinit var cameraController: WorldCameraController
    @Inject
    lateinit var markerController: WorldMarkerControllerImpl
    @Inject
    lateinit var secondaryLocationController: SecondaryLocationController
    @Inject
    lateinit var angleCorrectionControllerImpl : AngleCorrectionControllerImpl
    @Inject
    lateinit var speedCalibrationControllerImpl : SpeedCalibrationControllerImpl
    @Inject
    lateinit var mapInfoController: MapInformationControllerImpl

    private var debugView: DebugView? = null
    private var crosshairView: CrosshairView? = null

    /**
     * Created during construction, before init runs, from the map view's context. It is only used
     * to register displayListener between ON_START and ON_STOP.
     */
    private val displayManager: DisplayManager =
        mapView.context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    private val displayListener: DisplayManager.DisplayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {}
        override fun onDisplayRemoved(displayId: Int) {}
        // Display changes, such as a rotation while the view is started, re-read the orientation
        // so the location controller's direction offset follows it.
        override fun onDisplayChanged(displayId: Int) {
            updateDeviceOrientation()
        }
    }
    /**
     * The PORTRAIT initializer does not run the setter. Later assignments push
     * value.directionOffset to the location controller, and a failure there is only logged, so the
     * field keeps the new value anyway.
     */
    private var deviceOrientation: DeviceOrientation = DeviceOrientation.PORTRAIT
        set(value) {
            field = value
            TT2Log.d("BaseWorldMapController.deviceOrientation.set $value")
            try {
                locationController.updateDirectionOffset(value.directionOffset)
            } catch (e: Exception) {
                TT2Log.w("BaseWorldMapController.deviceOrientation.set error: ", e)
            }
        }

    /**
     * True only after onStyleLoaded has finished its whole setup. It is set back to false on
     * ON_DESTROY, which makes the gated accessors throw again.
     */
    private var styleLoaded : Boolean = false
        set(value) {
            field = value
            TT2Log.d("BaseWorldMapController.setStyleLoaded: $value : $this")
        }
    /**
     * Set true when a style load starts and false at the end of onStyleLoaded.
     */
    private var isLoadingStyle : Boolean = false
    /**
     * Its main-thread executor runs the body of loadMap and setCrosshairVisibility.
     */
    private val appExecutors = AppExecutors()

    /**
     * Moves to LOADING when loadMap's posted work runs and to READY after the style has been
     * loaded and listeners notified.
     */
    private var mapState : MapState = MapState.NOT_SET

    private enum class MapState {
        LOADING,
        READY,
        NOT_SET
    }

    /**
     * The token is set before injection and view setup so that later Mapbox use sees it. Injection
     * must precede the orientation assignments, because the deviceOrientation setter calls
     * locationController.
     */
    init {
        if (mapBoxToken == null) {
            throw Exception("Mapbox token null")
        }
        MapboxOptions.setAccessToken(mapBoxToken)

        MapInjector.component.inject(this)

        debugView = DebugView(mapView)
        crosshairView = CrosshairView(mapView)

        updateDeviceOrientation()
        deviceOrientation = mapView.context.deviceOrientation
        // The constructor's own load passes an empty callback, so callers learn of completion
        // through mapListener.onMapLoaded instead.
        loadMap {  }
    }

    /**
     * Both are read from the repository on every access, so they always reflect what the
     * repository currently holds rather than a cached copy.
     */
    private val map: MapboxMap
    get() = mapRepository.map
    private val mapData: MapData
    get() = mapRepository.mapData

    override var mapListener: MapListener? = null

    /**
     * This and the other gated accessors below throw MapNotLoadedException until styleLoaded is
     * true, even though the injected controller already exists.
     */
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
    override val camera: WorldCameraController
        get() {
            if (!styleLoaded) {
                throw MapNotLoadedException()
            }
            return cameraController
        }
    /**
     * Reports false when the crosshair view is null.
     */
    val isCrosshairVisible: Boolean
        get() = crosshairView?.isShowing ?: false

    val info: MapInformationControllerImpl
        get() {
            if (!styleLoaded) {
                throw MapNotLoadedException()
            }
            return mapInfoController
        }

    val secondaryLocation: SecondaryLocationController
        get() {
            if (!styleLoaded) {
                throw MapNotLoadedException()
            }
            return secondaryLocationController
        }

    val angleCorrection: AngleCorrectionControllerImpl
        get() {
            if (!styleLoaded) {
                throw MapNotLoadedException()
            }
            return angleCorrectionControllerImpl
        }

    val speedCalibration: SpeedCalibrationControllerImpl
        get() {
            if (!styleLoaded) {
                throw MapNotLoadedException()
            }
            return speedCalibrationControllerImpl
        }

    /**
     * This controller offers no pathfinding, shelf or zone support, so these always return null.
     */
    override val pathfinding: PathfindingController?
        get() = null
    override val shelves: ShelfController?
        get() = null
    override val zones: ZoneController?
        get() = null

    /**
     * Both MapController load entry points are no-ops here; loading goes through the
     * parameterless-data loadMap overload below.
     */
    override fun loadMap(mapData: MapData, onMapLoaded: (Exception?) -> Unit) {}

    override fun reloadMap(onMapLoaded: (Exception?) -> Unit) {}

    /**
     * Camera choice falls through four sources. With a saved camera center and zoom 15.2, that
     * view is reused at 15.2. Otherwise a LngLatScale bundle gives its point at zoom 10, and a
     * MeterScale bundle gives 0,0 at zoom 1. Next is the last known GNSS fix at zoom 10, and
     * finally 0,0 at zoom 1.
     */
    fun loadMap(onMapLoaded: (Exception?) -> Unit) {
        appExecutors.mainThread().execute {
            setOptions(options)
            mapState = MapState.LOADING
            val cameraOptions = mapRepository.currentCameraLocation?.run {
                val currentZoom = mapRepository.currentZoomLevel
                TT2Log.d("BaseWorldMapController.loadMap current camera, zoom = $currentZoom")
                CameraOptions.Builder().center(this).zoom(currentZoom).build()
            } ?: mapRepository.currentLocationBundle?.run {
                TT2Log.d("BaseWorldMapController.loadMap current location")
                when (this) {
                    is LocationBundle.LngLatScale -> CameraOptions.Builder()
                        .center(lngLat.toPoint()).zoom(10.0).build()
                    is LocationBundle.MeterScale -> CameraOptions.Builder()
                        .center(Point.fromLngLat(0.0, 0.0)).zoom(1.0).build()
                }
            } ?: mapRepository.lastKnownGNSSLocation?.run {
                TT2Log.d("BaseWorldMapController.loadMap last known")
                CameraOptions.Builder().center(toPoint()).zoom(10.0).build()
            } ?: run {
                val center = Point.fromLngLat(0.0 , 0.0)
                CameraOptions.Builder().center(center).zoom(1.0).build().also {
                    TT2Log.d("BaseWorldMapController.loadMap default")
                }
            }
            // Only the first load wires this controller as the view's listener and applies
            // cameraOptions. Later loads keep the existing camera, so the chosen options are then
            // unused.
            if (!mapView.isInitialized) {
                TT2Log.d("BaseWorldMapController.loadMap mapView.isInitialized = false")
                mapView.listener = this@BaseWorldMapController
                mapView.initMapView(cameraOptions)
            } else TT2Log.d("BaseWorldMapController.loadMap mapView.isInitialized = true")
            // Stored before map is read below for the event subscriptions.
            mapRepository.mapBoxMapView = mapView.mapBoxMapView
            // Each loadMap cancels the previous load's subscriptions, so a repeated load keeps
            // one handler of each.
            mapLoadingErrorSubscription?.cancel()
            mapLoadingErrorSubscription = map.subscribeMapLoadingError {
                TT2Log.e("BaseWorldMapController.onLoadMapError: ${it.type}: Message: ${it.message}")
            }
            mapLoadedSubscription?.cancel()
            mapLoadedSubscription = map.subscribeMapLoaded {
                TT2Log.d("BaseWorldMapController.onMapLoaded: ${it.timeInterval}")
                // Fires on every map-loaded event, so listeners may get onMapRendered more than
                // once across reloads.
                mapListener?.onMapRendered()
            }

            // The callback gets null once the style has loaded. The loading-error subscription
            // above only logs, and this callback is not called from it.
            loadStyle(mapStyle) { e -> onMapLoaded(e) }
        }
    }

    /**
     * The private onMapLoaded setup runs before the callback receives null, so by the time a
     * caller is notified the gated accessors already work.
     */
    fun loadStyle(mapStyle: WorldMapStyle, onMapLoaded: (Exception?) -> Unit) {
        isLoadingStyle = true
        mapView.mapBoxMapView.mapboxMap.loadStyle(mapStyle.value) {
            TT2Log.d("BaseWorldMapController.onMapLoaded: success")
            onMapLoaded(map, it)
            onMapLoaded(null)
        }
    }

    /**
     * Called at the start of every loadMap, so options given at construction overwrite any set in
     * between.
     */
    override fun setOptions(mapOptions: MapOptions) {
        mapRepository.options = mapOptions
    }

    /**
     * The style is stored before onStyleLoaded so controllers that read it from the repository see
     * the new one. mapListener.onMapLoaded runs after styleLoaded is true, so the listener may use
     * the accessors.
     */
    private fun onMapLoaded(map: MapboxMap, style: Style) {
        mapRepository.style = style
        numFailedTries = 0
        onStyleLoaded(style, map)
        mapListener?.onMapLoaded()
        mapState = MapState.READY
    }

    /**
     * The divider layer is placed below the location indicator layer. If adding it below that
     * layer throws, it is added on top of the style instead.
     */
    private fun onStyleLoaded(style: Style, map: MapboxMap) {
        TT2Log.d("BaseWorldMapController.onStyleLoaded start")
        style.addSource((GeoJsonSource.Builder(DIVIDER_SOURCE_ID)).build())
        try {
            style.addLayerBelow((SymbolLayer(DIVIDER_LAYER_ID, DIVIDER_SOURCE_ID)), LOCATION_LAYER_ID)
        } catch (e: Exception) {
            style.addLayer((SymbolLayer(DIVIDER_LAYER_ID, DIVIDER_SOURCE_ID)))
        }
        // The location component is created with the current orientation's offset, so a rotation
        // that happened before the style loaded is still applied.
        locationController.initLocationComponent(directionOffset = deviceOrientation.directionOffset)

        // A LngLatScale bundle restores the user mark at its point. A MeterScale bundle restores
        // nothing, and because its branch still yields a non-null Unit, the GNSS fallback after ?:
        // is skipped too.
        mapRepository.currentLocationBundle?.run {
            when (val location = this) {
                is LocationBundle.MeterScale -> {
                }
                is LocationBundle.LngLatScale -> {
                    locationController.updateUserLocation(location.lngLat)
                }
            }
        } ?: mapRepository.lastKnownGNSSLocation
            ?.run {
                locationController.updateUserLocation(this)
            }

        // Each controller re-binds to the new style here. Speed calibration is given the marker
        // controller before the markers are refreshed.
        cameraController.initCameraComponent()
        with(speedCalibrationControllerImpl) {
            updateStyle()
            setMarkerController(markerController)
        }
        with(markerController) {
            onMapUpdated()
            onStyleUpdated()
        }
        mapInfoController.updateStyle()
        secondaryLocationController.updateStyle()
        angleCorrectionControllerImpl.updateStyle()

        // Reapplies the crosshair state kept in the repository, so the crosshair survives a style
        // reload.
        with (mapRepository.mapCrosshairState.value) {
            setCrosshairVisibility(isVisible, showAngleGuidelines, showLocationInfo)
        }

        // Every camera change records center, zoom and bearing in the repository, which is what
        // the next loadMap reuses as its starting camera.
        map.subscribeCameraChanged {
            crosshairView?.setLocation(it.cameraState.center)
            speedCalibrationControllerImpl.onCameraUpdate(it.cameraState.center)
            mapRepository.currentCameraLocation = it.cameraState.center
            mapRepository.currentZoomLevel = it.cameraState.zoom
            mapRepository.currentDisplayedBearing = it.cameraState.bearing
        }
        // Raised only at the end, so the accessors and the location handlers never see a
        // half-set-up style.
        styleLoaded = true
        isLoadingStyle = false
        TT2Log.d("BaseWorldMapController.onStyleLoaded done")
    }

    /**
     * Ignored before the style has loaded. Only meter-scale starts force the user mark visible,
     * and only when visibility is neither manual nor overridden.
     */
    override fun onStartNavigation(location: LocationBundle, isQRCodeStart: Boolean) {
        TT2Log.d("BaseWorldMapController.onStartNavigation")
        if (!styleLoaded) return
        when (location) {
            is LocationBundle.MeterScale -> {
                if (!manuallySetUserMarkVisibility && mapRepository.overrideUserMarkVisibility == null) {
                    this.location?.userMarkVisibility = LocationController.UserMarkVisibility.VISIBLE
                }
            }
            is LocationBundle.LngLatScale -> {}
        }
        // Both position trails are cleared without keeping their first point, so the debug info
        // starts fresh for each navigation.
        mapRepository.resetMLPositions(false)
        mapRepository.resetGNSSPositions(false)
        mapInfoController.update()
        mapListener?.onStartNavigation()
    }

    /**
     * Hides the user mark unless visibility is manual or overridden, then notifies the listener;
     * it does nothing before the style has loaded.
     */
    override fun onStopNavigation() {
        if (!styleLoaded) return
        if (!manuallySetUserMarkVisibility && mapRepository.overrideUserMarkVisibility == null) {
            locationController.userMarkVisibility = LocationController.UserMarkVisibility.NONE
        }
        mapListener?.onStopNavigation()
    }

    /**
     * Updates are dropped until the style has loaded and while the repository marks the view
     * inactive. An override location type from the repository takes precedence over
     * activeLocationType.
     */
    override fun onLocationUpdate(
        mlLocation: LocationBundle.LngLatScale?,
        gnssLocation: LocationBundle.LngLatScale?,
        activeLocationType: LocationType
    ) {

        if (!styleLoaded || !mapRepository.mapViewActive) {
            TT2Log.w("BaseWorldMapController.onLocationUpdate: Discarding update - style = $styleLoaded, active = ${mapRepository.mapViewActive}")
            return
        }
        val locationType = mapRepository.overrideLocationType ?: activeLocationType
        when (locationType) {
            // For TT2_INS only the ML location counts. A present fix shows a hidden mark and moves
            // the mark and camera, while a null fix hides a shown mark; both are skipped when
            // visibility is manual or overridden.
            LocationType.TT2_INS -> {
                mlLocation?.run {
                    if (!manuallySetUserMarkVisibility &&
                        locationController.userMarkVisibility == LocationController.UserMarkVisibility.NONE &&
                        mapRepository.overrideUserMarkVisibility == null
                    )
                        location?.userMarkVisibility = LocationController.UserMarkVisibility.VISIBLE
                    locationController.updateUserLocation(lngLat)
                    cameraController.updateLocation(lngLat.toCoordinateF())
                }?: run {
                    if (!manuallySetUserMarkVisibility &&
                        locationController.userMarkVisibility != LocationController.UserMarkVisibility.NONE &&
                        mapRepository.overrideUserMarkVisibility == null
                    ) location?.userMarkVisibility = LocationController.UserMarkVisibility.NONE
                }
            }

            // Same rules using the GNSS fix. For example, with GNSS active, gnssLocation null, a
            // VISIBLE mark and no override, the mark becomes NONE and the camera stays put.
            LocationType.GNSS -> {
                gnssLocation?.run {
                    if (!manuallySetUserMarkVisibility &&
                        locationController.userMarkVisibility == LocationController.UserMarkVisibility.NONE &&
                        mapRepository.overrideUserMarkVisibility == null
                    )
                        location?.userMarkVisibility = LocationController.UserMarkVisibility.VISIBLE
                    locationController.updateUserLocation(lngLat)
                    cameraController.updateLocation(lngLat.toCoordinateF())
                }?: run {
                    if (!manuallySetUserMarkVisibility &&
                        locationController.userMarkVisibility != LocationController.UserMarkVisibility.NONE &&
                        mapRepository.overrideUserMarkVisibility == null
                    ) location?.userMarkVisibility = LocationController.UserMarkVisibility.NONE
                }
            }
            else -> {
                //Error silently
            }
        }

        // Trail history is updated for whichever inputs are present, regardless of the chosen
        // type. The info controller is refreshed only when the repository reports the position as
        // added.
        mlLocation?.let {
            if (mapRepository.addMLPosition(it.lngLat))
                mapInfoController.updateLocation(mlLocation = true)
        }

        gnssLocation?.let {
            if (mapRepository.addGNSSPosition(it.lngLat))
                mapInfoController.updateLocation(gnssLocation = true)
        }

        // The secondary display gets the raw activeLocationType, not the override.
        secondaryLocationController.updateLocation(mlLocation?.lngLat, gnssLocation?.lngLat, activeLocationType)
    }

    /**
     * The camera heading is read back from the location controller after the update rather than
     * taken from the raw direction.
     */
    override fun onDirectionUpdate(direction: Double) {
        if (!styleLoaded || !mapRepository.mapViewActive) {
            TT2Log.w("BaseWorldMapController.onDirectionUpdate: Discarding update - style = $styleLoaded, active = ${mapRepository.mapViewActive}")
            return
        }
        locationController.updateUserDirection(direction)
        cameraController.updateHeading(locationController.heading)
    }

    override fun onOffsetUpdate(direction: Double) {}

    /**
     * Passing null removes the override, so onLocationUpdate falls back to the active type it is
     * given.
     */
    fun setOverrideActiveLocationType(activeLocationType: LocationType?) {
        mapRepository.overrideLocationType = activeLocationType
    }

    /**
     * A non-null value is applied at once and stops automatic visibility changes. Null only lifts
     * that block and leaves the current visibility as it is.
     */
    fun setOverrideUserMarkVisibility(userMarkVisibility: LocationController.UserMarkVisibility?) {
        mapRepository.overrideUserMarkVisibility = userMarkVisibility
        userMarkVisibility?.let {
            locationController.userMarkVisibility = userMarkVisibility
        }
    }

    /**
     * A current GNSS fix is preferred over the last known one. It returns false and leaves mark
     * and camera untouched when neither exists; otherwise it centers with bearing 0 over
     * animationDuration milliseconds.
     */
    fun centerCameraOnInitialLocation(zoom: Double = 10.0, animationDuration: Long = 3000L) : Boolean {
        val coordinate = mapRepository.currentGNSSLocation ?: mapRepository.lastKnownGNSSLocation
        return if (coordinate != null) {
            locationController.updateUserLocation(coordinate)
            cameraController.updateCameraMode(
                cameraController.modes.centerUser(zoom, 0.0, coordinate.toCoordinateF(), animationDuration)
            )
            true
        } else {
            TT2Log.w("BaseWorldMapController.centerCameraOnInitialLocation: no known gnss location")
            false
        }
    }

    /**
     * These MapController lifecycle calls do nothing here; view lifecycle is handled in
     * onMapLifecycleEvent.
     */
    override fun onLowMemory() {

    }

    override fun onDestroy() {

    }

    override fun onStart() {

    }

    override fun onStop() {

    }

    override fun setUserLocationUnknown() {

    }

    /**
     * The debug layer consists of the ML positions shown by the info controller.
     */
    override fun setDebugLayerVisibility(isVisible: Boolean) {
        if (isVisible) {
            mapInfoController.showMLPositions()
        } else {
            mapInfoController.hideMLPositions()
        }
    }

    /**
     * The debug text calls are forwarded to the DebugView created in init.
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

    /**
     * Posted to the main thread. The state is saved in the repository before the view changes,
     * which is what onStyleLoaded reapplies after a reload.
     */
    fun setCrosshairVisibility(
        isVisible: Boolean,
        showAngleGuidelines: Boolean = true,
        showLocationInfo: Boolean = true
    ) {
        appExecutors.mainThread().execute {
            mapRepository.mapCrosshairState.update {
                it.copy(
                    isVisible = isVisible,
                    showAngleGuidelines = showAngleGuidelines,
                    showLocationInfo = showLocationInfo
                )
            }
            if (isVisible) {
                crosshairView?.show(showAngleGuidelines, showLocationInfo)
            } else {
                crosshairView?.hide()
            }
        }
    }

    /**
     * Reads the live camera directly, stamps the current time and copies the camera bearing, with
     * the source left UNDEFINED.
     */
    fun getCenterLocation(): LngLat {
        val center = mapRepository.map.cameraState.center
        val bearing = mapRepository.map.cameraState.bearing
        TT2Log.d("BaseWorldMapController Bearing $bearing - location ${center.coordinates()}")
        return LngLat(
            System.currentTimeMillis(),
            center.longitude(),
            center.latitude(), bearing = bearing,
            source = LngLat.Source.UNDEFINED
        )
    }

    /**
     * Delegates to the repository, which also backs the trail reset on navigation start.
     */
    override fun clearMLTrailHistory(keepFirstLocation: Boolean) {
        mapRepository.resetMLPositions(keepFirstLocation)
    }

    /**
     * Logs the id and type of each layer in the repository's current style.
     */
    fun printLayers() {
        val style = mapRepository.style
        style.styleLayers.forEach {
            TT2Log.d("BaseWorldMapController: Layer: ${it.id} - ${it.type}")
        }
    }

    /**
     * A failure reading the orientation is only logged and the previous orientation stays in
     * effect.
     */
    fun updateDeviceOrientation() {
        try {
            deviceOrientation = mapView.context.deviceOrientation
        } catch (e: Exception) {
            TT2Log.w("BaseWorldMapController.updateDeviceOrientation error: ", e)
        }
    }

    /**
     * Reset to 0 after each successful style load.
     */
    private var numFailedTries = 0
    /**
     * Held so the next loadMap can cancel the previous subscriptions.
     */
    private var mapLoadingErrorSubscription: Cancelable? = null
    private var mapLoadedSubscription: Cancelable? = null

    /**
     * The display listener is registered only between ON_START and ON_STOP, and the orientation is
     * re-read at both points.
     */
    override fun onMapLifecycleEvent(event: MapView.Listener.Event) {
        when (event) {
            MapView.Listener.Event.ON_LOW_MEMORY -> {
                TT2Log.d("BaseWorldMapController.onLowMemory")
            }
            MapView.Listener.Event.ON_START -> {
                TT2Log.d("BaseWorldMapController.onStart")
                displayManager.registerDisplayListener(displayListener, null)
                updateDeviceOrientation()
            }
            MapView.Listener.Event.ON_STOP -> {
                TT2Log.d("BaseWorldMapController.onStop")
                displayManager.unregisterDisplayListener(displayListener)
                updateDeviceOrientation()
            }
            // Clearing styleLoaded makes the accessors throw and the update handlers drop input
            // again, and no listener is notified after destruction.
            MapView.Listener.Event.ON_DESTROY -> {
                TT2Log.d("BaseWorldMapController.onDestroy")
                styleLoaded = false
                mapListener = null
                cameraController.dispose()
            }
            else -> {}
        }
    }

    /**
     * Thrown by the gated accessors while styleLoaded is false.
     */
    class MapNotLoadedException
        : IllegalStateException("Wait for MapListener.onMapLoaded() before calling this method.")

    companion object {
        private const val TAG = "BaseWorldMapController"
        private const val MAP_RETRY_INTERVAL = 2_000L
        private const val MAP_MAX_NUMBER_OF_RETRY = 10
        // The divider ids are public, and LOCATION_LAYER_ID is the layer the divider is placed
        // below.
        const val DIVIDER_SOURCE_ID = "dividerLayerSource"
        const val DIVIDER_LAYER_ID = "dividerLayer"
        const val LOCATION_LAYER_ID = "mapbox-location-indicator-layer"
    }
}
