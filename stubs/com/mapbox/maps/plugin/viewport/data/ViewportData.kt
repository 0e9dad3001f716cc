/*
 * Stand-in for the unserved Mapbox Maps SDK v11 (viewport options): the options the indoor map SDK
 * (se.daltaria.lib_map) builds.
 */
package com.mapbox.maps.plugin.viewport.data

sealed class FollowPuckViewportStateBearing {
    object SyncWithLocationPuck : FollowPuckViewportStateBearing()
}

class FollowPuckViewportStateOptions private constructor(
    val bearing: FollowPuckViewportStateBearing?,
    val zoom: Double?,
    val pitch: Double?
) {
    class Builder {
        private var bearing: FollowPuckViewportStateBearing? = FollowPuckViewportStateBearing.SyncWithLocationPuck
        /**
         * Zoom and pitch default to null here, so the camera keeps its own, while Mapbox gives
         * both fixed defaults.
         */
        private var zoom: Double? = null
        private var pitch: Double? = null

        fun bearing(bearing: FollowPuckViewportStateBearing?) = apply { this.bearing = bearing }
        fun zoom(zoom: Double?) = apply { this.zoom = zoom }
        fun pitch(pitch: Double?) = apply { this.pitch = pitch }
        fun build() = FollowPuckViewportStateOptions(bearing, zoom, pitch)
    }
}

class DefaultViewportTransitionOptions private constructor(val maxDurationMs: Long) {
    class Builder {
        private var maxDurationMs = 3500L

        fun maxDurationMs(maxDurationMs: Long) = apply { this.maxDurationMs = maxDurationMs }
        fun build() = DefaultViewportTransitionOptions(maxDurationMs)
    }
}
