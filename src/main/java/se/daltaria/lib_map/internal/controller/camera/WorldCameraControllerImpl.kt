/*
 * Keeps the Mapbox camera in one of several modes, which are stored in MapRepository. It builds
 * those modes and passes heading and location changes to whichever mode is active.
 * initCameraComponent registers the controller for pan gestures, rebuilds the stored mode from
 * current repository values, applies it, and arms the reset timer. A pan switches the camera to
 * free mode and cancels any pending reset; when the pan ends, a timer task posts to the main
 * thread and reapplies the last non-free ("sticky") mode. dispose cancels that task and
 * unregisters the listener, undoing initCameraComponent.
 */
package se.daltaria.lib_map.internal.controller.camera

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.addOnMoveListener
import com.mapbox.maps.plugin.gestures.removeOnMoveListener
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import se.daltaria.lib_map.internal.data.repository.MapRepository
import se.daltaria.lib_map.internal.extensions.toCoordinateF
import se.daltaria.lib_map.internal.extensions.toPoint
import se.daltaria.lib_map.internal.util.TT2Log
import se.daltaria.lib_map.pub.model.TT2WorldCameraMode
import se.daltaria.tt2_domain.AppExecutors
import se.daltaria.tt2_domain.map.CameraController
import se.daltaria.tt2_domain.map.CameraController.CameraMode.Type.CENTER_USER
import se.daltaria.tt2_domain.map.CameraController.CameraMode.Type.CONTAIN_MAP_2D
import se.daltaria.tt2_domain.map.CameraController.CameraMode.Type.CONTAIN_POINT
import se.daltaria.tt2_domain.map.CameraController.CameraMode.Type.CONTAIN_POINTS
import se.daltaria.tt2_domain.map.CameraController.CameraMode.Type.FOLLOW_USER_3D
import se.daltaria.tt2_domain.map.CameraController.CameraMode.Type.FREE
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.LngLat

internal class WorldCameraControllerImpl @Inject constructor(
    val mapRepository: MapRepository,
    val appExecutors: AppExecutors
) : WorldCameraController, OnMoveListener {

    companion object {
        private const val TAG = "WorldCameraController"
    }

    /**
     * These getters read the repository on every access, so each mode built below gets whatever
     * map, options and view the repository holds at that moment.
     */
    private val map get() = mapRepository.map
    private val mapOptions get() = mapRepository.options
    private val mapView get() = mapRepository.mapBoxMapView

    /**
     * Holds the pending auto-reset task so that gestures, delay changes and dispose can cancel it;
     * only the most recent task is kept.
     */
    private var resetTask: TimerTask? = null
    /**
     * Last forwarded heading and location; updates equal to these are dropped. currentLocation is
     * also a fallback center in centerUser.
     */
    private var currentHeading = 0.0
    private var currentLocation = CoordinateF()

    /**
     * Returns a fresh CameraModes on each access; it keeps no state of its own and reads
     * everything from the outer controller.
     */
    override val modes: CameraController.CameraModes get() = CameraModes()

    override fun initCameraComponent() {
        map.addOnMoveListener(this)
        val previousMode: CameraController.CameraMode? = mapRepository.cameraMode

        TT2Log.d("$TAG, initCameraComponent: previous camera mode ${previousMode?.type}")
        // Each stored type is rebuilt through the builders so that current values, such as zoom
        // and displayed center, replace stale ones. CONTAIN_POINT is restored the same way as
        // CENTER_USER.
        val mode: CameraController.CameraMode? = when (previousMode?.type) {

            CONTAIN_MAP_2D -> {
                val bounds = (previousMode as? TT2WorldCameraMode.ContainMap2D)?.cameraBounds

                modes.containMap2D(
                    southwest = bounds?.southwest?.toCoordinateF(),
                    northeast = bounds?.northeast?.toCoordinateF()
                )
            }

            FREE -> modes.free()

            FOLLOW_USER_3D -> {
                val mode = previousMode as? TT2WorldCameraMode.FollowUser3D
                val tilt = mode?.tilt

                TT2Log.d("$TAG, initCameraComponent: setting camera mode ${previousMode?.type}: tilt $tilt")

                modes.followUser3D(
                    zoom = mapRepository.currentZoomLevel,
                    tilt = tilt
                )
            }

            CONTAIN_POINTS -> {
                val mode = previousMode as? TT2WorldCameraMode.ContainPoints
                val coords = mode?.points?.map { point -> point.toCoordinateF() } ?: emptyList()

                modes.containPoints(coords)
            }

            CONTAIN_POINT, CENTER_USER -> {
                val zoomLevel = mapRepository.currentZoomLevel
                val centerCoordinate = mapRepository.currentDisplayedLngLat?.toCoordinateF()
                // A duration of 0 restores the view without animation. The reset task later turns
                // this 0 into null, so the builder's 3000 ms default applies then.
                modes.centerUser(
                    zoom = zoomLevel,
                    centerCoordinate = centerCoordinate,
                    animationDuration = 0L
                )
            }

            // User has not specified a camera mode, do nothing.
            null -> null
        }

        // Applied with forceUpdate true. The timer is started even when no mode was stored, but
        // its task does nothing while there is no sticky mode.
        mode?.let { updateCameraMode(it, true) }
        startRestartCameraTimer()
    }

    override fun updateCameraMode(mode: CameraController.CameraMode, forceUpdate: Boolean) {
        // Only non-free modes become sticky. A pan therefore switches to FREE while the earlier
        // mode stays saved, and the reset timer brings that mode back.
        if (mode.type != CameraController.CameraMode.Type.FREE) {
            mapRepository.currentStickyCameraMode = mode
        }

        mapRepository.updateCameraMode(mode, forceUpdate)
    }

    override fun updateHeading(heading: Double) {
        // currentHeading starts at 0.0, so a first heading of exactly 0.0 is never forwarded to
        // the active mode.
        if (heading != currentHeading) {
            currentHeading = heading
            mapRepository.cameraMode?.onHeadingUpdated(heading)
        }
    }

    override fun updateLocation(newLocation: CoordinateF) {
        if (newLocation != currentLocation) {
            currentLocation = newLocation
            mapRepository.cameraMode?.onLocationUpdated(newLocation)
        }
    }

    /**
     * Cancels any pending reset but does not schedule a new one. The new delay takes effect at the
     * next onMoveEnd.
     */
    override fun setAutoCameraResetDelay(milliseconds: Long) {
        mapRepository.autoCameraResetDelay = milliseconds
        resetTask?.cancel()
    }

    override fun dispose() {
        TT2Log.d("WorldCameraController.dispose: $this")
        resetTask?.cancel()

        map.removeOnMoveListener(this)
    }

    /**
     * Replaces the active mode with free mode; the sticky mode stays unchanged.
     */
    override fun onMoveBegin(detector: MoveGestureDetector) {
        updateCameraMode(modes.free())
    }

    /**
     * Cancels any pending reset on every move event, so it cannot fire during a drag. In
     * OnMoveListener, returning false leaves the event to the map's default move handling.
     */
    override fun onMove(detector: MoveGestureDetector): Boolean {
        resetTask?.cancel()
        return false
    }

    override fun onMoveEnd(detector: MoveGestureDetector) {
        startRestartCameraTimer()
    }

    /**
     * A delay of 0 or less disables auto-reset. For example, with a delay of 5000, the sticky mode
     * is reapplied five seconds after the last pan ends, unless a new move cancels it first. run
     * executes on the Timer's thread, so the mode change is posted to the main thread.
     */
    private fun startRestartCameraTimer() {
        resetTask?.cancel()

        if (mapRepository.autoCameraResetDelay > 0) {
            val timer = Timer()
            val autoCameraResetDelay = mapRepository.autoCameraResetDelay
            val task = object : TimerTask() {
                override fun run() {
                    try {
                        // The sticky mode is read on the timer thread when the task fires, not
                        // when it is scheduled.
                        mapRepository.currentStickyCameraMode?.let { currentCameraMode ->
                            appExecutors.mainThread().execute {
                                try {
                                    // CENTER_USER and FOLLOW_USER_3D are rebuilt with the current
                                    // zoom, so a zoom made during the pan is kept; other modes are
                                    // reapplied exactly as stored.
                                    when (currentCameraMode.type) {
                                        CENTER_USER -> {
                                            val mode = currentCameraMode as? TT2WorldCameraMode.CenterUser

                                            updateCameraMode(
                                                modes.centerUser(
                                                    centerCoordinate = mode?.point?.toCoordinateF(),
                                                    zoom = mapRepository.currentZoomLevel,
                                                    animationDuration = mode
                                                        ?.animationDuration
                                                        ?.takeIf { it != 0L }
                                                )
                                            )
                                        }

                                        FOLLOW_USER_3D -> {
                                            val mode = currentCameraMode as? TT2WorldCameraMode.FollowUser3D

                                            updateCameraMode(
                                                modes.followUser3D(
                                                    zoom = mapRepository.currentZoomLevel,
                                                    tilt = mode?.tilt
                                                )
                                            )
                                        }

                                        else -> {
                                            updateCameraMode(currentCameraMode)
                                        }
                                    }
                                } catch (exception: Exception) {
                                    // This catch covers failures on the main thread; the outer
                                    // catch only sees failures while reading the sticky mode and
                                    // posting the work.
                                    TT2Log.w("$TAG, onMoveEnd: reset Camera mode task ", exception)
                                }
                            }
                        }
                    } catch (exception: Exception) {
                        TT2Log.w("$TAG, onMoveEnd: reset Camera mode task ", exception)
                    }
                }
            }
            timer.schedule(task, autoCameraResetDelay)
            // Stored after scheduling so the next call or gesture can cancel this task.
            resetTask = task
        }
    }

    /**
     * An inner class, so the builders can use the outer map getters, repository and cached
     * currentLocation.
     */
    open inner class CameraModes : CameraController.CameraModes {

        override fun free(): CameraController.CameraMode {
            return TT2WorldCameraMode.FreeMode(
                map = map,
                zoom = mapRepository.currentZoomLevel
            )
        }

        override fun containMap2D(
            southwest: CoordinateF?,
            northeast: CoordinateF?
        ): CameraController.CameraMode {
            // A missing corner defaults to CoordinateF(); the map is shown north up.
            return TT2WorldCameraMode.ContainMap2D(
                map = map,
                cameraBounds = CoordinateBounds(
                    (southwest ?: CoordinateF()).toPoint(),
                    (northeast ?: CoordinateF()).toPoint()
                ),
                bearing = 0.0
            )
        }

        override fun followUser3D(
            zoom: Double?,
            tilt: Double?,
            animationDuration: Long?
        ): CameraController.CameraMode {
            // Null arguments fall back to the current zoom, the configured follow tilt and a 3500
            // ms animation.
            return TT2WorldCameraMode.FollowUser3D(
                zoom = zoom ?: mapRepository.currentZoomLevel,
                tilt = tilt ?: mapOptions.cameraOptions.followUser3DCameraModeOptions.cameraTilt,
                map = map,
                mapView = mapView,
                animationDuration = animationDuration ?: 3500L
            )
        }

        override fun containPoints(
            points: List<CoordinateF>,
            bearing: Double?,
            paddingTop: Double?,
            paddingLeft: Double?,
            paddingBottom: Double?,
            paddingRight: Double?
        ): CameraController.CameraMode {
            // Each missing padding defaults to 250 on that side; a null bearing is passed through
            // unchanged.
            return TT2WorldCameraMode.ContainPoints(
                points = points.map(CoordinateF::toPoint),
                bearing = bearing,
                edgeInsets = EdgeInsets(
                    paddingTop ?: 250.0,
                    paddingLeft ?: 250.0,
                    paddingBottom ?: 250.0,
                    paddingRight ?: 250.0
                ),
                map = map
            )
        }

        override fun containPoint(point: CoordinateF, duration: Int): CameraController.CameraMode {
            return TT2WorldCameraMode.FreeMode(
                map = map,
                zoom = mapRepository.currentZoomLevel
            )
        }

        override fun centerUser(
            zoom: Double?,
            bearing: Double?,
            centerCoordinate: CoordinateF?,
            animationDuration: Long?
        ): CameraController.CameraMode {
            // Center priority: an explicit coordinate first, then the cached location, but only if
            // both its latitude and longitude are nonzero. Next comes the repository's GNSS
            // location, and finally LngLat.atZero with a warning. For example, a cached location
            // at latitude 59.3 and longitude 0.0 is skipped.
            val center =
                centerCoordinate?.toPoint() // User provided coordinate
                    ?: currentLocation
                        .toPoint() // Cached internal location
                        .takeIf { (it.latitude() != 0.0 && it.longitude() != 0.0) }
                        ?: (mapRepository.currentGNSSLocation
                            ?.toPoint() ?: LngLat.atZero().toPoint().also {
                            TT2Log.w("WorldCameraController.cameraMode.centerUser at 0.0,0.0")
                        })

            // A missing zoom uses the current zoom level, and a missing duration uses 3000 ms.
            return TT2WorldCameraMode.CenterUser(
                point = center,
                zoom = zoom ?: mapRepository.currentZoomLevel,
                bearing = bearing,
                map = map,
                mapView = mapView,
                animationDuration = animationDuration ?: 3000L
            )
        }
    }
}
