/*
 * Converts a domain LngLat into the VPS Location model and derives Earth magnetic field values for
 * its coordinates. The conversion renames fields one to one and maps the source enum across. The
 * magnetic lookup uses the Android geomagnetic model at the current time.
 */
package se.daltaria.tt2.internal.core.common.extensions

import android.hardware.GeomagneticField
import se.tt2.vps.pub.models.coordinate.Location
import se.tt2.vps.pub.models.signal.OutputSignal
import se.daltaria.tt2.internal.core.model.MagneticFieldData
import se.daltaria.tt2_domain.model.generic.LngLat

internal fun LngLat.toVPSLocation(): Location {

    // This `when` is an expression over an enum, so it must cover every case. Adding a LngLat
    // source without a matching VPS source stops the build.
    val vpsSource = when (source) {
        LngLat.Source.UNDEFINED -> OutputSignal.Source.UNDEFINED
        LngLat.Source.GPS -> OutputSignal.Source.GPS
        LngLat.Source.GALILEO -> OutputSignal.Source.GALILEO
        LngLat.Source.BEIDOU -> OutputSignal.Source.BEIDOU
        LngLat.Source.GLONASS -> OutputSignal.Source.GLONASS
        LngLat.Source.ALL_AVAILABLE_CONSTELLATIONS -> OutputSignal.Source.ALL_AVAILABLE_CONSTELLATIONS
        LngLat.Source.COMBINATION_OF_CONSTELLATIONS -> OutputSignal.Source.COMBINATION_OF_CONSTELLATIONS
        LngLat.Source.ANDROID_INTERNAL -> OutputSignal.Source.ANDROID_INTERNAL
        LngLat.Source.TT2_INS -> OutputSignal.Source.TT2_INS
        LngLat.Source.TT2_FUSION -> OutputSignal.Source.TT2_FUSION
    }

    return Location(
        longitude = longitude,
        latitude = latitude,
        accuracy = accuracy,
        bearing = bearing,
        bearingAccuracy = bearingAccuracyDegrees,
        altitude = mslAltitudeMeters,
        verticalAccuracy = verticalAccuracyMeters,
        speed = speed,
        speedAccuracy = speedAccuracyMetersPerSecond,
        ellipsoidalAltitude = ellipsoidalAltitude,
        source = vpsSource
    )
}

/**
 * Used to get MagneticFieldData from latitude and longitude at the current time, at zero altitude.
 * @return MagneticFieldData
 */
internal fun LngLat.getMagneticFieldData(): MagneticFieldData {
    // The model is queried at 0 m altitude and at the device clock's current time. The result
    // therefore changes slowly over the years and ignores the real altitude.
    val geomagneticField = GeomagneticField(
        latitude.toFloat(),
        longitude.toFloat(),
        0f,
        System.currentTimeMillis()
    )

    val magneticDeclination: Float = geomagneticField.declination
    val magneticInclination: Float = geomagneticField.inclination
    // The Android field strength is in nanotesla, and dividing by 1000 gives microtesla. For
    // example, 48000 nT becomes 48.0.
    val magneticTotalIntensity: Float = geomagneticField.fieldStrength / 1000

    return MagneticFieldData(magneticDeclination, magneticInclination, magneticTotalIntensity)
}
