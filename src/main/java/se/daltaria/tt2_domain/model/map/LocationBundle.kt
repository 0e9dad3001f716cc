/*
 * Holds one timestamped location update, given either as a LngLat or as a NavBundle.
 */
package se.daltaria.tt2_domain.model.map

import se.daltaria.tt2_domain.model.generic.LngLat
import se.daltaria.tt2_domain.model.generic.NavBundle

sealed class LocationBundle(val timestamp: Long) {
    class LngLatScale(
        val lngLat: LngLat,
        timestamp: Long
    ) : LocationBundle(timestamp)

    class MeterScale(
        val navBundle: NavBundle,
        timestamp: Long
    ) : LocationBundle(timestamp)
}
