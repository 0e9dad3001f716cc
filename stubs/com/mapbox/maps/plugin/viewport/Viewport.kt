/*
 * Stand-in for the unserved Mapbox Maps SDK v11 (viewport plugin): a transition to a follow-puck
 * state sets the camera's zoom, pitch and, once the puck has a location, its centre; idle() ends
 * the following. Nothing is drawn or animated.
 */
package com.mapbox.maps.plugin.viewport

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.viewport.data.DefaultViewportTransitionOptions
import com.mapbox.maps.plugin.viewport.data.FollowPuckViewportStateOptions

interface ViewportState

interface ViewportTransition

class FollowPuckViewportState internal constructor(val options: FollowPuckViewportStateOptions) : ViewportState

class DefaultViewportTransition internal constructor(val options: DefaultViewportTransitionOptions) : ViewportTransition

class ViewportPlugin internal constructor(private val mapView: MapView) {

    var status: ViewportState? = null
        private set

    fun makeFollowPuckViewportState(options: FollowPuckViewportStateOptions) = FollowPuckViewportState(options)

    fun makeDefaultViewportTransition(options: DefaultViewportTransitionOptions) = DefaultViewportTransition(options)

    fun transitionTo(targetState: ViewportState, transition: ViewportTransition? = null): Boolean {
        status = targetState
        if (targetState is FollowPuckViewportState) {
            mapView.mapboxMap.setCamera(
                CameraOptions.Builder()
                    .center(mapView.location.puckLocation)
                    .zoom(targetState.options.zoom)
                    .pitch(targetState.options.pitch)
                    .build()
            )
        }
        return true
    }

    fun idle() {
        status = null
    }
}

val MapView.viewport: ViewportPlugin
    get() = viewportPlugin
