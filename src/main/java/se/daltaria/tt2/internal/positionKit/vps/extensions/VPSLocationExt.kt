/*
 * Builds a domain `LngLat` from a VPS `Location`. It copies position, motion and accuracy fields
 * across, fills a few missing values with fixed defaults, and translates the output source and the
 * used constellations into their domain enums.
 */
package se.daltaria.tt2.internal.positionKit.vps.extensions

import se.tt2.vps.pub.models.coordinate.Location
import se.tt2.vps.pub.models.signal.OutputSignal
import se.daltaria.tt2_domain.model.generic.LngLat

/**
 * The timestamp comes from the caller, not from the location. Horizontal accuracy is never below
 * 3.5, so 2.0 or null becomes 3.5 while 5.0 stays 5.0. A null bearing or bearing accuracy becomes
 * 0.0, and a null constellation list stays null.
 */
fun Location.toLngLat(timestamp: Long): LngLat {

    // The altitude is passed both as MSL altitude and as ellipsoidal altitude, and the provider is
    // always null.
    return LngLat(
        timestamp = timestamp,
        longitude = this.longitude,
        latitude = this.latitude,
        accuracy = this.accuracy?.takeIf { it >= 3.5 } ?: 3.5,
        bearing = this.bearing ?: 0.0,
        bearingAccuracyDegrees = this.bearingAccuracy ?: 0.0,
        mslAltitudeMeters = this.altitude,
        verticalAccuracyMeters = this.verticalAccuracy,
        speed = this.speed,
        speedAccuracyMetersPerSecond = this.speedAccuracy,
        ellipsoidalAltitude = this.altitude,
        provider = null,
        source = when (this.source) {
            // Each output source maps to the domain source of the same name, and the when fails to
            // compile if the library adds a source without a mapping here.
            OutputSignal.Source.UNDEFINED -> LngLat.Source.UNDEFINED
            OutputSignal.Source.GPS -> LngLat.Source.GPS
            OutputSignal.Source.GALILEO -> LngLat.Source.GALILEO
            OutputSignal.Source.BEIDOU -> LngLat.Source.BEIDOU
            OutputSignal.Source.GLONASS -> LngLat.Source.GLONASS
            OutputSignal.Source.ALL_AVAILABLE_CONSTELLATIONS -> LngLat.Source.ALL_AVAILABLE_CONSTELLATIONS
            OutputSignal.Source.COMBINATION_OF_CONSTELLATIONS -> LngLat.Source.COMBINATION_OF_CONSTELLATIONS
            OutputSignal.Source.ANDROID_INTERNAL -> LngLat.Source.ANDROID_INTERNAL
            OutputSignal.Source.TT2_INS -> LngLat.Source.TT2_INS
            OutputSignal.Source.TT2_FUSION -> LngLat.Source.TT2_FUSION
        },
        usedConstellations = this.usedConstellations?.mapToVPSConstellationType()
    )

}
