/*
 * Stand-in for the unserved Mapbox Maps SDK v11 (location component plugin): it registers itself
 * as the consumer of the location provider the indoor map SDK (se.daltaria.lib_map) sets, keeps
 * the puck's last location, bearing and accuracy radius and the settings it is given. Nothing is
 * drawn.
 */
package com.mapbox.maps.plugin.locationcomponent

import android.animation.ValueAnimator
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.PuckBearing

interface LocationConsumer {
    fun onLocationUpdated(vararg location: Point, options: (ValueAnimator.() -> Unit)? = null)
    fun onBearingUpdated(vararg bearing: Double, options: (ValueAnimator.() -> Unit)? = null)
    fun onHorizontalAccuracyRadiusUpdated(vararg radius: Double, options: (ValueAnimator.() -> Unit)? = null)
    fun onPuckLocationAnimatorDefaultOptionsUpdated(options: ValueAnimator.() -> Unit)
    fun onPuckBearingAnimatorDefaultOptionsUpdated(options: ValueAnimator.() -> Unit)
}

interface LocationProvider {
    fun registerLocationConsumer(locationConsumer: LocationConsumer)
    fun unRegisterLocationConsumer(locationConsumer: LocationConsumer)
}

class LocationComponentSettings {
    var enabled: Boolean = false
    var locationPuck: LocationPuck2D = LocationPuck2D()
    var puckBearing: PuckBearing = PuckBearing.HEADING
    var puckBearingEnabled: Boolean = false
    var showAccuracyRing: Boolean = false
    var accuracyRingColor: Int = 0
    var accuracyRingBorderColor: Int = 0
}

class LocationComponentPlugin internal constructor() : LocationConsumer {

    private var provider: LocationProvider? = null

    val settings = LocationComponentSettings()

    var puckLocation: Point? = null
        private set
    var puckBearing: Double? = null
        private set
    var puckAccuracyRadius: Double? = null
        private set

    fun setLocationProvider(locationProvider: LocationProvider) {
        provider?.unRegisterLocationConsumer(this)
        provider = locationProvider
        locationProvider.registerLocationConsumer(this)
    }

    fun updateSettings(block: LocationComponentSettings.() -> Unit) {
        settings.block()
    }

    /**
     * Only the last point is kept and the options are ignored, while the Mapbox plugin animates
     * the puck through all the given points.
     */
    override fun onLocationUpdated(vararg location: Point, options: (ValueAnimator.() -> Unit)?) {
        location.lastOrNull()?.let { puckLocation = it }
    }

    override fun onBearingUpdated(vararg bearing: Double, options: (ValueAnimator.() -> Unit)?) {
        bearing.lastOrNull()?.let { puckBearing = it }
    }

    override fun onHorizontalAccuracyRadiusUpdated(vararg radius: Double, options: (ValueAnimator.() -> Unit)?) {
        radius.lastOrNull()?.let { puckAccuracyRadius = it }
    }

    /**
     * Empty here, so default animator options have no effect; in Mapbox they set the defaults for
     * later puck animations.
     */
    override fun onPuckLocationAnimatorDefaultOptionsUpdated(options: ValueAnimator.() -> Unit) {}

    override fun onPuckBearingAnimatorDefaultOptionsUpdated(options: ValueAnimator.() -> Unit) {}
}

val MapView.location: LocationComponentPlugin
    get() = locationPlugin
