/*
 * Drives an indoor map camera through interchangeable camera modes. Location and heading updates
 * go to the active mode, and the follow-user zoom is recomputed from each location's standard
 * deviation. A pan gesture switches to free mode, and when it ends a timer restores the last
 * non-free ("sticky") mode after a configurable delay, posting the switch to the main thread. The
 * inner CameraModes factory builds the modes and reads the map, converter, bounds and options from
 * the repository on each call. Gesture callbacks arrive only after initCameraComponent registers
 * the listener, and dispose cancels any pending reset and removes it.
 */
package se.daltaria.lib_map.internal.controller.camera

import android.util.Log
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.addOnMoveListener
import com.mapbox.maps.plugin.gestures.removeOnMoveListener
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import se.daltaria.lib_map.internal.data.repository.MapRepository
import se.daltaria.lib_map.internal.extensions.fromPixelsToPoint
import se.daltaria.lib_map.internal.extensions.getSquareMeters
import se.daltaria.lib_map.internal.extensions.toPoint
import se.daltaria.lib_map.internal.util.TT2Log
import se.daltaria.lib_map.pub.model.TT2IndoorCameraMode
import se.daltaria.tt2_domain.AppExecutors
import se.daltaria.tt2_domain.MapOptions
import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.map.CameraController
import se.daltaria.tt2_domain.map.CameraController.CameraMode
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.util.extensions.fromMeterToPixel

/**
 * Zoom used until initCameraComponent replaces it with a value derived from the map's area.
 */
private const val INITIAL_STORE_ZOOM_LEVEL = 7.5
/**
 * Zoom subtracted per accuracy step in getCameraZoomLevelForStd.
 */
private const val ZOOM_LEVEL_STEP = 0.3

class IndoorCameraControllerImpl @Inject constructor(
	val mapRepository: MapRepository,
	val appExecutors: AppExecutors
) : IndoorCameraController, OnMoveListener {

	// Map
	private val map: MapboxMap get() = mapRepository.map
	/**
	 * These getters read the repository on every access, so they always reflect its current map,
	 * converter and options.
	 */
	private val converter: CoordinateConverter get() = mapRepository.converter
	private val cameraBounds: CoordinateBounds get() = mapRepository.cameraMapBounds
	private val mapOptions: MapOptions get() = mapRepository.options
	private val mapSquareMeters: Float get() = mapRepository.mapData.mapBounds.getSquareMeters()
	private val mapView: MapView get() = mapRepository.mapBoxMapView
	private val cameraBearingContainMap2D: Double get() = mapRepository.cameraContainMap2DBearing

	// General
	private var currentStickyCameraMode: CameraController.CameraMode? = null

	/**
	 * Also the fallback centre for centerUser when no centre coordinate is given.
	 */
	private var currentLocation: CoordinateF = CoordinateF()

	private var storeDefaultZoomLevel = INITIAL_STORE_ZOOM_LEVEL
	/**
	 * Null until the first updateLocation, so followUser3D falls back to storeDefaultZoomLevel.
	 */
	internal var currentFollowUserZoomLevel: Double? = null

	private var currentHeading = 0.0

	/**
	 * Three seconds by default; zero or a negative value disables the automatic reset in
	 * onMoveEnd.
	 */
	private var autoCameraResetDelay = 3000L
	private var resetTask: TimerTask? = null





	override fun initCameraComponent() {
		map.addOnMoveListener(this)

		// The default zoom is scaled to the map's area in square meters.
		storeDefaultZoomLevel = mapOptions.cameraOptions.followUser3DCameraModeOptions.getZoomLevelForArea(mapSquareMeters.toDouble())
	}

	/**
	 * Free mode never replaces the sticky mode, so the reset timer can return to the mode that was
	 * active before the gesture.
	 */
	override fun updateCameraMode(mode: CameraMode, forceUpdate: Boolean) {
		if (mode.type != CameraMode.Type.FREE) {
			currentStickyCameraMode = mode
		}

		// The setter calls onEnter on the new mode.
		cameraMode = mode
	}

	override fun updateLocation(newLocation: CoordinateF, std: Float, isTrusted: Boolean) {
		// Camera
		if (newLocation != currentLocation) {
			currentLocation = newLocation
			// Only changed locations reach the mode, which avoids redundant camera work.
			cameraMode?.onLocationUpdated(newLocation)

		}

		// Setting camera zoom level depending on the std
		val newCameraZoomLevel = getCameraZoomLevelForStd(std, isTrusted)
		// The follow mode is rebuilt only when the zoom changes while following in 3D; other modes
		// keep the stored zoom for a later reset.
		if (newCameraZoomLevel != currentFollowUserZoomLevel) {
			currentFollowUserZoomLevel = newCameraZoomLevel

			if (cameraMode?.type == CameraMode.Type.FOLLOW_USER_3D) {
				updateCameraMode(
					modes.followUser3D(
						zoom = newCameraZoomLevel
					)
				)
			}
		}
	}


	/**
	 * Trusted locations keep full zoom; otherwise std bands subtract steps, e.g. with 7.5, std 12
	 * gives 7.5 - 3*0.3 = 6.6, and std 25 gives 6.0. Negative or NaN std falls through to the else
	 * branch.
	 */
	private fun getCameraZoomLevelForStd(std: Float, isTrusted: Boolean): Double = when {
		// Trusted indoor locations should always remain at optimal zoom level
		isTrusted -> {
			storeDefaultZoomLevel
		}
		std in 0f..<5f -> {
			storeDefaultZoomLevel
		}
		std in 5f..<10f -> {
			val step = 2
			storeDefaultZoomLevel - step * ZOOM_LEVEL_STEP
		}
		std in 10f..<15f -> {
			val step = 3
			storeDefaultZoomLevel - step * ZOOM_LEVEL_STEP
		}
		std in 15f..<20f -> {
			val step = 4
			storeDefaultZoomLevel - step * ZOOM_LEVEL_STEP
		}
		else -> {
			val step = 5
			storeDefaultZoomLevel - step * ZOOM_LEVEL_STEP
		}
	}


	/**
	 * Repeated headings are ignored, so the mode sees only real changes.
	 */
	override fun updateHeading(heading: Double) {
		if (heading != currentHeading) {
			currentHeading = heading
			cameraMode?.onHeadingUpdated(heading)
		}
	}

	/**
	 * @param	milliseconds Delay before the camera returns to the last sticky mode after a move gesture ends.
	 */
	override fun setAutoCameraResetDelay(milliseconds: Long) {
		autoCameraResetDelay = milliseconds
	}

	override fun dispose() {
		TT2Log.d("CameraControllerImpl.dispose: $this")
		// Cancelling prevents a scheduled reset from changing the camera after disposal.
		resetTask?.cancel()
		map.removeOnMoveListener(this@IndoorCameraControllerImpl)
	}

	/**
	 * OnMoveListener
	 */

	override fun onMove(detector: MoveGestureDetector): Boolean {
		// Continued movement cancels a reset scheduled by an earlier gesture end.
		resetTask?.cancel()
		// Returning false leaves the pan to the map itself.
		return false
	}

	override fun onMoveBegin(detector: MoveGestureDetector) {
		// Entering free mode leaves currentStickyCameraMode untouched.
		updateCameraMode(modes.free())

	}

	override fun onMoveEnd(detector: MoveGestureDetector) {
		if (autoCameraResetDelay > 0L) {
			// Each gesture end creates its own Timer. The task runs on the timer's thread and
			// hands the mode change to the main thread.
			Timer().also {
				val task = object : TimerTask() {
					override fun run() {
						try {
							currentStickyCameraMode?.let { mode ->
								appExecutors.mainThread().execute {
									try {
										when (mode.type) {
											// Follow mode is rebuilt so it uses the latest
											// accuracy-based zoom instead of the zoom it was
											// created with.
											CameraMode.Type.FOLLOW_USER_3D -> {
												updateCameraMode(
													modes.followUser3D(
														zoom = currentFollowUserZoomLevel
													)
												)
											}
											else -> {
												updateCameraMode(mode)
											}
										}
									} catch (e: Exception) {
										Log.e(TAG, "onMoveEnd: reset Camera mode task ", e)
									}
								}
							}
						} catch (e: Exception) {
							Log.e(TAG, "onMoveEnd: reset Camera mode task ", e)
						}
					}
				}
				it.schedule(task, autoCameraResetDelay)
				// Stored so that onMove and dispose can cancel it.
				resetTask = task
			}
		}
	}









	/**
	 * Converts a coordinate in meters to a map point
	 */
	private fun CoordinateF.toCoordinates(): Point =
		fromMeterToPixel(converter).fromPixelsToPoint(converter)


	/**
	 * Each assignment, even of an equal mode, runs onEnter on the new value.
	 */
	private var cameraMode: CameraMode? = null
		set(value) {
			field = value
			value?.onEnter()
		}

	/**
	 * Every access returns a new factory bound to this controller's state.
	 */
	override val modes: CameraController.CameraModes get() = CameraModes()








	inner class CameraModes : CameraController.CameraModes {

		override fun free(): CameraMode {
			return TT2IndoorCameraMode.FreeMode(converter, map)
		}

		override fun containMap2D(
			southwest: CoordinateF?,
			northeast: CoordinateF?
		): CameraMode {
			// Custom bounds are used only when both corners are given; otherwise the repository's
			// camera bounds apply.
			val bounds = if (southwest != null && northeast != null) {
				val swPoint = southwest.toPoint()
				val nePoint = northeast.toPoint()
				CoordinateBounds(swPoint, nePoint)
			} else {
				cameraBounds
			}

			return TT2IndoorCameraMode.ContainMap2D(
				converter, map, bounds, cameraBearingContainMap2D
			)
		}

		override fun followUser3D(
			zoom: Double?,
			tilt: Double?,
			animationDuration: Long?
		): CameraMode {
			// The zoom comes from the argument, then the accuracy-based zoom, then the store
			// default; e.g. followUser3D(zoom = null) before any location yields
			// storeDefaultZoomLevel.
			val zoomLevel = zoom
				?: currentFollowUserZoomLevel
				?: storeDefaultZoomLevel

			val tiltLevel = tilt
				?: mapOptions.cameraOptions.followUser3DCameraModeOptions.cameraTilt

			return TT2IndoorCameraMode.FollowUser3D(
				converter = converter,
				zoom = zoomLevel,
				tilt = tiltLevel,
				map = map,
				mapView = mapView
			)
		}

		override fun containPoints(
			points: List<CoordinateF>,
			bearing: Double?,
			paddingTop: Double?,
			paddingLeft: Double?,
			paddingBottom: Double?,
			paddingRight: Double?
		): CameraMode {

			// Each meter coordinate is converted to pixels and then to a map point.
			val convertedPoints = points.map { point -> point.toCoordinates() }

			// Each side not given defaults to 250.
			val padding = EdgeInsets(
				paddingTop ?: 250.0,
				paddingLeft ?: 250.0,
				paddingBottom ?: 250.0,
				paddingRight ?: 250.0
			)

			return TT2IndoorCameraMode.ContainPoints(
				points = convertedPoints,
				bearing = bearing,
				edgeInsets = padding,
				map = map
			)
		}

		override fun containPoint(point: CoordinateF, duration: Int): CameraMode {

			// A single point is framed as a one-element ContainPoints with fixed 250 padding and
			// no bearing.
			val convertedPoints = listOf(point).map { it.toCoordinates() }

			val padding = EdgeInsets(
				250.0,
				250.0,
				250.0,
				250.0
			)

			return TT2IndoorCameraMode.ContainPoints(
				points = convertedPoints,
				bearing = null,
				edgeInsets = padding,
				map = map
			)
		}

		override fun centerUser(
			zoom: Double?,
			bearing: Double?,
			centerCoordinate: CoordinateF?,
			animationDuration: Long?
		): CameraMode {
			// The current location is the fallback; the !! throws if its point conversion yields
			// null.
			val point: Point = centerCoordinate?.toPoint() ?: currentLocation.toPoint()!!

			// Defaults are zoom 7.0 and a 3000 ms animation.
			val zoomLevel = zoom ?: 7.0
			val animationDuration = animationDuration ?: 3000L

			return TT2IndoorCameraMode.CenterUser(point, zoomLevel, bearing, map, animationDuration)

		}
	}

	companion object {
		private const val TAG = "CameraControllerImpl"
	}

}
