/*
 * Defines the closed set of indoor camera modes; each stores what it needs and moves the Mapbox
 * camera when its onEnter runs. Three modes animate the camera through the MapboxMap's camera
 * animation plugin, and FreeMode calls setCamera on the map. FollowUser3D instead hands control to
 * the viewport plugin of a MapView, which keeps tracking the location puck after the transition.
 * Each subclass passes its own CameraMode.Type to the base. FollowUser3D passes its zoom to the
 * base and CenterUser overrides the zoom property itself, so the other modes report a null zoom.
 */
package se.daltaria.lib_map.pub.model

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.viewport.data.DefaultViewportTransitionOptions
import com.mapbox.maps.plugin.viewport.data.FollowPuckViewportStateBearing
import com.mapbox.maps.plugin.viewport.data.FollowPuckViewportStateOptions
import com.mapbox.maps.plugin.viewport.viewport
import se.daltaria.lib_map.internal.util.TT2Log
import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.map.CameraController.CameraMode

sealed class TT2IndoorCameraMode(
    override val type: CameraMode.Type,
    override val zoom: Double? = null,
) : CameraMode {

    class CenterUser(
        val point: Point,
        override val zoom: Double,
        private val bearing: Double?,
        private val map: MapboxMap,
        val animationDuration: Long = 3000L
    ) : TT2IndoorCameraMode(
        CameraMode.Type.CENTER_USER
    ) {

        /**
         * Flies to the point at the given zoom and bearing over animationDuration milliseconds,
         * which is 3000 unless the caller sets another value; the bearing is passed to the builder
         * even when it is null.
         */
        override fun onEnter() {
            map.cameraAnimationsPlugin {
                flyTo(
                    CameraOptions.Builder()
                        .center(point)
                        .zoom(zoom)
                        .bearing(bearing)
                        .build(),
                    MapAnimationOptions.Builder().duration(animationDuration)
                        .build()
                )
            }
        }
    }

    class ContainMap2D(
        private val converter: CoordinateConverter,
        val map: MapboxMap,
        private val cameraBounds: CoordinateBounds,
        private val bearing: Double
    ) : TT2IndoorCameraMode(
        type = CameraMode.Type.CONTAIN_MAP_2D
    ) {

        /**
         * Fits the whole cameraBounds at the given bearing with pitch 0, so the map is seen
         * straight from above, easing there in 500 ms.
         */
        override fun onEnter() {
            map.cameraAnimationsPlugin {
                easeTo(
                    map.cameraForCoordinateBounds(cameraBounds, bearing = bearing, pitch = 0.0),
                    MapAnimationOptions.Builder().duration(500L).build()
                )
            }
        }
    }

    class ContainPoints(
        val points: List<Point>,
        val bearing: Double?,
        val edgeInsets: EdgeInsets,
        private val map: MapboxMap,
    ) : TT2IndoorCameraMode(
        type = CameraMode.Type.CONTAIN_POINTS
    ) {

        /**
         * Fits every point into the view while keeping the edgeInsets padding clear around them,
         * then eases there in 500 ms; a null bearing goes to cameraForCoordinates unchanged.
         */
        override fun onEnter() {
            map.cameraAnimationsPlugin {
                easeTo(
                    map.cameraForCoordinates(points, edgeInsets, bearing),
                    MapAnimationOptions.Builder().duration(500L).build()
                )
            }
        }
    }

    class FollowUser3D(
        private val converter: CoordinateConverter,
        zoom: Double,
        val tilt: Double,
        private val map: MapboxMap,
        private val mapView: MapView,
    ) : TT2IndoorCameraMode(
        type = CameraMode.Type.FOLLOW_USER_3D,
        zoom = zoom
    ) {

        override fun onEnter() {
            TT2Log.d("TT2.CameraMode.FollowUser3D Zoom=${zoom}, Tilt=${tilt}")

            val viewport = mapView.viewport
            // The follow state turns the bearing with the location puck and holds zoom and pitch
            // fixed, with pitch taken from tilt. The default transition reaches it in at most 3500
            // ms.
            val followState = viewport.makeFollowPuckViewportState(
                FollowPuckViewportStateOptions.Builder()
                    .bearing(FollowPuckViewportStateBearing.SyncWithLocationPuck)
                    .zoom(zoom)
                    .pitch(tilt)
                    .build()
            )
            val transition = viewport.makeDefaultViewportTransition(
                DefaultViewportTransitionOptions.Builder()
                    .maxDurationMs(3500L)
                    .build()
            )

            viewport.transitionTo(
                followState,
                transition
            )
        }

    }

    class FreeMode(
        private val converter: CoordinateConverter,
        private val map: MapboxMap
    ) : TT2IndoorCameraMode(
        type = CameraMode.Type.FREE
    ) {

        override fun onEnter() {
            // Reapplies the camera's own current free-camera options, so the view stays where it
            // is and no animation is started.
            map.setCamera(map.getFreeCameraOptions())
        }

    }

}
