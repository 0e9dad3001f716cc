/*
 * Holds the shared map session state for the library as one injected instance: the Mapbox view,
 * style, map data and options assigned at runtime, ML and GNSS position trails, the camera mode,
 * and StateFlows of UI state. The runtime-assigned properties throw when read before they are set.
 * Values derived from them, such as map, converter, mapBounds and the swap location groups, are
 * recomputed on every read, so mapBoxMapView and mapData must be assigned before those are used.
 * onDestroy returns the flows and many fields to their initial values.
 */
package se.daltaria.lib_map.internal.data.repository

import androidx.lifecycle.MutableLiveData

import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.UninitializedPropertyAccessException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import se.daltaria.lib_map.internal.extensions.fromMetersToLatLngBounds
import se.daltaria.lib_map.internal.util.TT2Log
import se.daltaria.lib_map.pub.controller.MapboxOfflineManager.Region
import se.daltaria.lib_map.pub.controller.StatusController
import se.daltaria.tt2_domain.MapOptions
import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.converter.real.ICoordinateConverter
import se.daltaria.tt2_domain.map.CameraController.CameraMode
import se.daltaria.tt2_domain.map.LocationController.UserMarkVisibility
import se.daltaria.tt2_domain.map.LocationType
import se.daltaria.tt2_domain.model.central.location.ScanLocation
import se.daltaria.tt2_domain.model.central.swaplocation.SwapLocation
import se.daltaria.tt2_domain.model.generic.CoordinateD
import se.daltaria.tt2_domain.model.generic.LngLat
import se.daltaria.tt2_domain.model.map.LocationBundle
import se.daltaria.tt2_domain.model.map.MapData

@Singleton
class MapRepository @Inject constructor() : StatusController {

    companion object {
        private const val TAG = "MapRepository"
    }

    private var _currentLocationBundle: LocationBundle? = null
    val currentLocationBundle get() = _currentLocationBundle
    fun setCurrentLocation(locationBundle: LocationBundle?) {
        _currentLocationBundle = locationBundle
    }

    private var _isPositionActive: Boolean = false
    val isPositionActive get() = _isPositionActive
    fun setIsPositionActive(isActive: Boolean) {
        _isPositionActive = isActive
    }

    private var _isReferenceAngleCertain: Boolean = false
    val isReferenceAngleCertain get() = _isReferenceAngleCertain
    fun setIsReferenceAngleCertain(isReferenceAngleCertain: Boolean) {
        _isReferenceAngleCertain = isReferenceAngleCertain
    }

    /**
     * onDestroy restores the defaults 10.0, 3000 and 0.1f given below, so a changed default must
     * also be changed there; lastKnownGNSSLocation is not cleared by onDestroy.
     */
    var lastKnownGNSSLocation: LngLat? = null
    var currentCameraLocation: Point? = null
    var currentZoomLevel: Double = 10.0
    var autoCameraResetDelay: Long = 3000
    var currentStickyCameraMode: CameraMode? = null
    var currentMeterAccuracy : Float = 0.1f

    //region Config
    var overrideLocationType: LocationType? = null
        set(value) {
            field = value
            TT2Log.d("MapRepository.overrideLocationSource = $value")
        }
    var overrideUserMarkVisibility: UserMarkVisibility? = null
        set(value) {
            field = value
            TT2Log.d("MapRepository.overrideUserMarkVisibility = $value")
        }
    //endregion


    //region Initialized at runtime

    private var mMapBoxMapView: MapView? = null
    /**
     * Reading before any assignment throws an Exception; onDestroy nulls the backing field, so
     * reads throw again until the view is set anew.
     */
    var mapBoxMapView: MapView
        get() = mMapBoxMapView ?: throw Exception("mMapBoxMapView not initialized")
        set(value) {
            mMapBoxMapView = value
        }

    private var mStyle: Style? = null
    var style: Style
        get() = mStyle ?: throw Exception()
        set(value) {
            TT2Log.d("MapRepository.onSetStyle(), ${this}")
            mStyle = value
        }
    private var mMapData: MapData? = null
    var mapData: MapData
        get() = mMapData ?: throw Exception()
        set(value) {
            mMapData = value
        }
    private var mOptions: MapOptions? = null
    /**
     * Unlike the other runtime getters, which throw a plain Exception, this one throws
     * UninitializedPropertyAccessException, so a catch meant for one type will not catch the
     * others.
     */
    var options: MapOptions
        get() = mOptions ?: throw UninitializedPropertyAccessException()
        set(value) {
            mOptions = value
        }
    /**
     * Reading map goes through mapBoxMapView, which throws when no view is set; the catch turns
     * that into false, and otherwise the result is Mapbox's own validity check.
     */
    val mapViewActive: Boolean
        get() {
            return try {
                map.isValid()
            } catch (e: Exception) {
                false
            }
        }

    val map: MapboxMap
        get() = mapBoxMapView.mapboxMap

    val converter: CoordinateConverter
        get() = mapData.converter

    /**
     * The conversion runs on each read with the converter of the current mapData, so it throws
     * when mapData is unset and follows any later mapData assignment.
     */
    val mapBounds: CoordinateBounds
        get() = mapData.mapBounds.fromMetersToLatLngBounds(converter)

    val cameraMapBounds: CoordinateBounds
        get() = mapData.cameraBounds.fromMetersToLatLngBounds(converter)

    val cameraContainMap2DBearing: Double
        get() = mapData.cameraBounds.bearing
    val floorLevelId: Long
        get() = mapData.rtlsOptions.id

    /**
     * Groups by rtlsOptionsId on every read; for example, swap locations a, b, c with ids 1, 1, 2
     * give {1: [a, b], 2: [c]}. The result is null when mapData has no swap locations.
     */
    val swapLocations: Map<Long, List<SwapLocation>>?
        get() = mapData.swapLocations?.groupBy { it.rtlsOptionsId }

    /**
     * Picks the group keyed by the current floor's rtlsOptions id; null when there are no swap
     * locations or none for that floor.
     */
    val currentFloorSwapLocations: List<SwapLocation>?
        get() = swapLocations?.get(floorLevelId)

    val startScanLocations: List<ScanLocation>
        get() = mapData.rtlsOptions.scanLocations.filter { it.locationType == ScanLocation.Type.START }

    //region UserLocation (both ML & GNSS)

    private var _currentMLLocation: LngLat? = null
    val currentMLLocation get() = _currentMLLocation
    /**
     * The getter returns the mutable list itself, and a reset swaps in a new list object, so a
     * reference taken earlier keeps the old contents.
     */
    private var _mlPositions = mutableListOf<LngLat>()
    val mlPositions get() = _mlPositions

    private var _currentGNSSLocation: LngLat? = null
    val currentGNSSLocation get() = _currentGNSSLocation
    private var _gnssPositions = mutableListOf<LngLat>()
    val gnssPositions get() = _gnssPositions
    var currentDisplayedLngLat: LngLat? = null
    var currentDisplayedBearing: Double? = null
    /**
     * Only a position equal to the current one is rejected, so consecutive duplicates are dropped
     * while repeats are kept: adding A, A, B, A returns true, false, true, true and leaves [A, B,
     * A].
     */
    fun addMLPosition(position: LngLat): Boolean {
        return if (position != _currentMLLocation) {
            _currentMLLocation = position
            _mlPositions.add(position)
            true
        } else {
            false
        }
    }

    /**
     * Same rule as addMLPosition, applied to the GNSS trail and current GNSS location.
     */
    fun addGNSSPosition(position: LngLat): Boolean {
        return if(position != _currentGNSSLocation) {
            _currentGNSSLocation = position
            _gnssPositions.add(position)
            true
        } else {
            false
        }
    }

    /**
     * Clearing the current location lets the next add be accepted even when it equals the last
     * one; keepFirstLocation turns [A, B, C] into [A], and an empty trail stays empty.
     */
    fun resetMLPositions(keepFirstLocation: Boolean) {
        _currentMLLocation = null
        _mlPositions = if(keepFirstLocation) _mlPositions.take(1).toMutableList() else mutableListOf()
    }

    fun resetGNSSPositions(keepFirstLocation: Boolean) {
        _currentGNSSLocation = null
        _gnssPositions = if(keepFirstLocation) _gnssPositions.take(1).toMutableList() else mutableListOf()
    }


    /**
     * Backing field for cameraMode; cameraModeLiveData mirrors it for observers.
     */
    private var _cameraMode: CameraMode? = null
    override val cameraModeLiveData = MutableLiveData<CameraMode?>(null)

    /**
     * Updates the current camera mode and triggers lifecycle events (onEnter/onExit) if the mode Type has changed,
     * the new mode is CENTER_USER or the update is forced
     * @param cameraMode New camera mode
     * @param forceUpdate Forces onEnter & onExit events
     */
    fun updateCameraMode(cameraMode: CameraMode?, forceUpdate: Boolean = false){
        TT2Log.d("MapRepository.updateCameraMode: ${cameraMode?.type}")
        // When the previous mode is null, any non-null new mode differs in type, so onEnter runs
        // with no onExit. Replacing a mode with another of the same type, other than CENTER_USER
        // and without forceUpdate, swaps the object without calling either callback. Passing null
        // always calls onExit on the previous mode.
        if(cameraMode != null) {

            if( cameraMode.type != (this._cameraMode?.type ?: null)
                || cameraMode.type == CameraMode.Type.CENTER_USER
                || forceUpdate ) {
                this._cameraMode?.onExit()
                cameraMode.onEnter()
            }
        } else this._cameraMode?.onExit()

        // The field is assigned only after the callbacks, so onExit reaches the outgoing mode.
        // postValue hands the value to the main thread later, and several posts made before
        // delivery reach observers as the last value only.
        this._cameraMode = cameraMode
        cameraModeLiveData.postValue(cameraMode)
    }

    override val cameraMode: CameraMode? get() = _cameraMode

    //region Map state
    var mapInfoState = MutableStateFlow(MapInfoState())
    var mapCrosshairState = MutableStateFlow(MapCrosshairState())
    val mapAngleCorrectionState = MutableStateFlow(MapAngleCorrectionState())
    val mapSpeedCalibrationState = MutableStateFlow(MapSpeedCalibrationState())
    var mapLocationState = MutableStateFlow(LocationState())


    data class MapInfoState(
        val isMLTrailVisible: Boolean = false,
        val isGNSSTrailVisible: Boolean = false,
        val offlineRegion: Region? = null,
        val isOfflineRegionVisible: Boolean = false,
    )

    data class MapCrosshairState(
        val isVisible: Boolean = false,
        val showAngleGuidelines: Boolean = false,
        val showLocationInfo: Boolean = false
    )

    data class LocationState(
        val userMarkVisibility: UserMarkVisibility = UserMarkVisibility.NONE,
        val locationSource: LngLat.Source = LngLat.Source.UNDEFINED
    )


    /**
     * Keeps the original ML positions, both as points and at meter scale, beside the corrected
     * points and the converter used, so the original and correction layers can be shown together.
     */
    data class MapAngleCorrectionState(
        val isMLCorrectionLayerVisible: Boolean = false,
        val isMLOriginalLayerVisible: Boolean = false,
        val originalMLPositions : List<Point> = emptyList(),
        val originalMLMeterScalePositions : List<CoordinateD> = emptyList(),
        val correctedMLPositions: List<Point> = emptyList(),
        val coordinateConverter: ICoordinateConverter? = null
    )


    data class MapSpeedCalibrationState(
        val isVisible: Boolean = false,
        val startCoordinate: Point? = null,
        val stopCoordinate: Point? = null,
        val intermediatePoints: List<Point> = emptyList()
    )

    //endregion
    //endregion

    fun onDestroy(){
        // Each flow is given a fresh default instance through update, so collectors see the reset.
        // Nulling the backing fields makes the runtime getters throw again until reassigned. The
        // position trails, camera mode, overrides and lastKnownGNSSLocation are left as they are.
        mapLocationState.update { LocationState() }
        mapInfoState.update { MapInfoState() }
        mapCrosshairState.update { MapCrosshairState() }
        mapAngleCorrectionState.update { MapAngleCorrectionState() }
        mapSpeedCalibrationState.update { MapSpeedCalibrationState() }

        currentCameraLocation = null
        currentZoomLevel = 10.0
        autoCameraResetDelay = 3000
        currentStickyCameraMode = null
        currentMeterAccuracy  = 0.10f
        mOptions = null
        mMapData = null
        mMapBoxMapView = null
        mStyle = null
        _isReferenceAngleCertain = false
        _isPositionActive = false
        _currentLocationBundle = null

    }

}
