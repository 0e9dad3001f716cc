package se.daltaria.tt2_domain.map

import se.daltaria.tt2_domain.MapOptions
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.map.LocationBundle
import se.daltaria.tt2_domain.model.map.MapData

/**
 * Used as an interface towards [MapViewModel]
 * to control all sub-controllers used when using [MapView]
 */
interface MapController {
    /**
     * Controller for the user location and directions
     */
    val location: LocationController

    /**
     * Controller for the markers within the map
     */
    val marker: MarkerController

    /**
     * Controller for the map camera
     */
    val camera: CameraController

    /**
     * Interacts with how positions and maps are composed within a zone
     */
    val zones: ZoneController?

    /**
     * Interacts with how shelves are composed within a zone
     */
    val shelves: ShelfController?

    /**
     * Controls how the visual rendition of the path to the next target should look like
     */
    val pathfinding: PathfindingController?

    /**
     * Listen for various events regarding the current state of the map
     */
    var mapListener: MapListener?

    fun onStart()
    /**
     * Lifecycle calls are expected to be forwarded from the hosting view in platform order.
     */
    fun onStop()
    /**
     * Called after onStop; nothing in the map should be used after it.
     */
    fun onDestroy()
    /**
     * Lets the map release caches when the system is short on memory.
     */
    fun onLowMemory()
    /**
     * Updates the map according to the provided [MapOptions]
     */
    fun setOptions(mapOptions: MapOptions)
    /**
     * Updates location of the user in the map
     * @param [mlLocation] position from inference service
     * @param [gnssLocation] position from gps shield
     * @param [activeLocationType] what data source was used to create the update
     */
    fun onLocationUpdate(
        mlLocation: LocationBundle.LngLatScale?,
        gnssLocation: LocationBundle.LngLatScale?,
        activeLocationType: LocationType
    ) {}

    /**
     * Updates location of the user in the map
     * @param [locationBundle] mapped location coordinates
     */
    fun onLocationUpdate(locationBundle: LocationBundle) {}

    /**
     * Updates location of the user from the inference service in the map
     * @param [locationBundle] position from inference service
     */
    fun onMLPositionUpdate(locationBundle: LocationBundle) {}

    /**
     * Notifies whether to force sync position
     */
    fun onForceSync() {}

    /**
     * Updates direction of the user on the map
     */
    fun onDirectionUpdate(direction: Double)
    /**
     * Updates compass offset on the map
     */
    fun onOffsetUpdate(direction: Double)
    /**
     * Makes [UserMark] visible.
     * Has no effect if there hasn't been any user location updates yet.
     */
    fun onStartNavigation(location: LocationBundle, isQRCodeStart: Boolean) {}
    /**
     * Overload taking a bare coordinate and angle instead of a full LocationBundle.
     */
    fun onStartNavigation(position: CoordinateF, angle: Double, isQRCodeStart: Boolean) {}
    /**
     * Has no default body, unlike onStartNavigation, so every implementation must handle stopping.
     */
    fun onStopNavigation()
    /**
     * Makes [UserMark] invisible
     */
    fun setUserLocationUnknown()

    /**
     * Changes the currently loaded map data, setting the camera limit bounds if specified
     * @param onMapLoaded nullable, or exception if failed
     */
    fun loadMap(
        mapData: MapData,
        onMapLoaded: (Exception?) -> Unit
    )

    /**
     * Refreshes the current map and the drawings associated with it.
     * Use this when the current data bundle was updated.
     * @param onMapLoaded nullable, or exception if failed
     */
    fun reloadMap(onMapLoaded: (Exception?) -> Unit)

    /**
     * Writes a debug value under a key; a repeated id replaces rather than appends.
     */
    fun setDebugTextValue(id: String, value: String)
    /**
     * Appends to the debug log shown by showDebugText.
     */
    fun addDebugTextLogOutput(text: String)

    /**
     * Clears the trail line within the map that shows the reported
     * positions from the ML service.
     *
     * Use [keepFirstLocation] if the trail should be fully
     * cleared, or if the first location within the trail should remain.
     */
    fun clearMLTrailHistory(keepFirstLocation: Boolean)

    /**
     * Decides whether the debug layer for location history and ML snapshots
     * should be drawn.
     */
    fun setDebugLayerVisibility(isVisible: Boolean)

    /**
     * Displays and enables the updating of a text element on the map
     * containing recent debug text
     */
    fun showDebugText()
    /**
     * Hides and disables the updating of a text element on the map
     * containing recent debug text
     */
    fun hideDebugText()
}
