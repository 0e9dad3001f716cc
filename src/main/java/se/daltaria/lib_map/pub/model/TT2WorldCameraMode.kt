/*
 * Wraps each camera behaviour as a CameraMode subtype that a caller enters, sends location updates
 * to and exits. Each subclass holds the MapboxMap or MapView it drives and does its work in
 * onEnter: a fly-to onto a point, a 500 ms ease that fits points or bounds, following the location
 * puck through the viewport plugin, or reapplying the free camera. CenterUser only follows
 * location updates after its first flight ends, and FollowUser3D needs onExit to release the
 * viewport.
 */
package se.daltaria.lib_map.pub.model

import android.animation.Animator
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.camera
import com.mapbox.maps.plugin.viewport.data.DefaultViewportTransitionOptions
import com.mapbox.maps.plugin.viewport.data.FollowPuckViewportStateBearing
import com.mapbox.maps.plugin.viewport.data.FollowPuckViewportStateOptions
import com.mapbox.maps.plugin.viewport.viewport
import se.daltaria.lib_map.internal.extensions.toPoint
import se.daltaria.lib_map.internal.util.TT2Log
import se.daltaria.tt2_domain.map.CameraController.CameraMode
import se.daltaria.tt2_domain.model.generic.CoordinateF

/**
 * The private constructor limits subtypes to those nested here; zoom defaults to null for modes
 * that do not set one.
 */
sealed class TT2WorldCameraMode private constructor(
    override val type: CameraMode.Type,
    override val zoom: Double? = null,
) : CameraMode {

    /**
     * [CenterUser] ([CameraMode.Type.CENTER_USER]) flies the camera to [point] with the given [zoom]
     * and bearing, and once that animation has finished keeps the camera centered on each
     * location update.
     */

    class CenterUser(
        val point: Point,
        override val zoom: Double,
        private val bearing: Double?,
        private val map: MapboxMap,
        private val mapView: MapView,
        val animationDuration: Long = 3000
    ) : TT2WorldCameraMode(CameraMode.Type.CENTER_USER) {

        /**
         * Only the fly-to listener in onEnter sets this flag, and onLocationUpdated checks it so
         * that a location update cannot interrupt the entry flight.
         */
        private var hasEntered: Boolean = false

        override fun onEnter() {
            val camera = mapView.camera
            val options = CameraOptions.Builder()
                .center(point)
                .zoom(zoom)
                .bearing(bearing)
                .build()

            camera.flyTo(
                options,
                MapAnimationOptions.Builder()
                    .duration(animationDuration)
                    .build(),
                object: Animator.AnimatorListener{

                    // Clearing the flag here also covers a repeated onEnter, which starts a new
                    // flight and pauses following until that flight ends.
                    override fun onAnimationStart(animation: Animator) {
                        hasEntered = false
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        hasEntered = true
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // NO-OP
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                        // NO-OP
                    }
                }
            )
        }

        /**
         * Recenters on each update with a 500 ms flight at the same zoom; bearing is not set, so
         * the camera keeps its current bearing.
         */
        override fun onLocationUpdated(newLocation: CoordinateF) {
            if (hasEntered)
            mapView.camera.flyTo(
                CameraOptions
                    .Builder()
                    .center(newLocation.toPoint())
                    .zoom(zoom)
                    .build(),
                MapAnimationOptions.Builder().duration(500).build()
            )
        }
    }

    class ContainPoints(
        val points: List<Point>,
        val bearing: Double?,
        val edgeInsets: EdgeInsets,
        private val map: MapboxMap,
    ) : TT2WorldCameraMode(CameraMode.Type.CONTAIN_POINTS) {

        override fun onEnter() {
            map.cameraAnimationsPlugin {
                // cameraForCoordinates works out the center and zoom that fit all points inside
                // the map, less edgeInsets, at the given bearing; the camera then eases there over
                // 500 ms.
                easeTo(
                    cameraOptions = map.cameraForCoordinates(points, edgeInsets, bearing),
                    MapAnimationOptions.Builder().duration(500).build()
                )
            }
        }
    }

    class ContainMap2D(
        val map: MapboxMap,
        val cameraBounds: CoordinateBounds,
        private val bearing: Double,
    ) : TT2WorldCameraMode(CameraMode.Type.CONTAIN_MAP_2D) {

        override fun onEnter() {
            map.cameraAnimationsPlugin {
                // Pitch 0.0 forces a flat, top-down view while fitting cameraBounds at the fixed
                // bearing.
                easeTo(
                    cameraOptions = map.cameraForCoordinateBounds(cameraBounds, bearing = bearing, pitch = 0.0),
                    MapAnimationOptions.Builder().duration(500).build()
                )
            }
        }
    }

    class FollowUser3D(
        zoom: Double,
        val tilt: Double,
        private val map: MapboxMap,
        private val mapView: MapView,
        val animationDuration: Long = 3500
    ) : TT2WorldCameraMode(CameraMode.Type.FOLLOW_USER_3D, zoom) {

        override fun onEnter() {
            TT2Log.d("FollowUser3D.onEnter: Zoom = $zoom, tilt = $tilt")

            val viewport = mapView.viewport
            // The bearing follows the puck, so the map turns with the puck's heading, while zoom
            // and tilt stay fixed for the follow state.
            val followOptions = FollowPuckViewportStateOptions
                .Builder()
                .bearing(
                    FollowPuckViewportStateBearing
                        .SyncWithLocationPuck
                )
                .zoom(zoom)
                .pitch(tilt)
                .build()

            // The default transition animates from the current camera into the follow state for at
            // most animationDuration milliseconds, after which the viewport keeps tracking the
            // puck.
            viewport.transitionTo(
                viewport.makeFollowPuckViewportState(followOptions),
                viewport.makeDefaultViewportTransition(
                    DefaultViewportTransitionOptions
                        .Builder()
                        .maxDurationMs(animationDuration)
                        .build()
                )
            )
        }

        override fun onExit() {
            // Returning the viewport to idle stops the follow state from steering the camera, so
            // it does not override the next mode's camera calls.
            mapView.viewport.idle()
        }
    }

    class FreeMode(
        private val map: MapboxMap,
        zoom: Double?,
    ) : TT2WorldCameraMode(CameraMode.Type.FREE, zoom) {

        override fun onEnter() {
            // A non-null zoom is applied first; a null zoom leaves the current zoom as it is.
            zoom?.let { zoom ->
                map.setCamera(
                    CameraOptions.Builder()
                        .zoom(zoom)
                        .build()
                )
            }
            // Apply the map's current free camera options
            map.setCamera(map.freeCameraOptions)
        }
    }
}
