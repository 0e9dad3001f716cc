/*
 * Extends the domain LocationController with internal hooks that feed position, heading and
 * direction offset into the map's user-location display and reset it.
 */
package se.daltaria.lib_map.internal.controller.location

import com.mapbox.geojson.Point
import se.daltaria.tt2_domain.map.LocationController
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.LngLat
import se.daltaria.tt2_domain.model.generic.NavBundle

internal interface InternalLocationController: LocationController {
    val heading: Double
    val position: Point?

    fun initLocationComponent(directionOffset: Double = 0.0)
    fun updateUserLocation(newLocation: LngLat?)
    /**
     * This overload also carries the fix's precision, a trust flag and the navigation status.
     */
    fun updateUserLocation(newLocation: CoordinateF?, precision: Float, isTrusted: Boolean, status: NavBundle.Status)
    fun updateUserDirection(newDirection: Double)
    fun updateDirectionOffset(directionOffset: Double)
    fun reset()
}
