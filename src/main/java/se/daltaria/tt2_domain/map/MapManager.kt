package se.daltaria.tt2_domain.map

import se.daltaria.tt2_domain.model.generic.LngLat
import se.daltaria.tt2_domain.model.map.LocationBundle

/**
 * The base interface to hold onto position values that aren't directly processed
 * by [MapController].
 *
 * [TT2] allows the library users to gain insights into
 * some level, and it could be useful for them to get some specifics
 * like the current position from various data bundle.
 */
interface MapManager {
    /**
     * Saves the current location as [LastKnownGPSLocation]
     */
    fun setLastKnownGpsLocation(lngLat: LngLat?)
    /**
     * Updates the whole location bundle.
     * Use this with the data processor having filtered from all data sources
     */
    fun setCurrentLocation(locationBundle: LocationBundle?)
    /**
     * False marks the position as inactive without clearing the stored location.
     */
    fun setPositionStatus(isPositionActive: Boolean)
    /**
     * Flags whether the heading reference angle can be relied on.
     */
    fun setIsReferenceAngleCertain(isReferenceAngleCertain: Boolean)
}
