package se.daltaria.tt2.internal.core.common.extensions

import android.hardware.GeomagneticField
import android.location.Location
import android.os.Build
import se.tt2.vps.pub.models.coordinate.Location as VPSLocation
import se.daltaria.tt2.internal.core.model.MagneticFieldData
import se.daltaria.tt2_domain.model.generic.LngLat

/**
 * Extension function to parse an Android Location to VPS Location
 */
internal fun Location.toVPSLocation(): VPSLocation {
    // Goes through LngLat so Android fixes share one source mapping, always tagged
    // ANDROID_INTERNAL.
    return this.toLngLat(LngLat.Source.ANDROID_INTERNAL).toVPSLocation()
}

/**
 * Extension function to parse an Android Location to LngLat
 * @param source Source set on the resulting LngLat
 * @return LngLat
 */
internal fun Location.toLngLat(source: LngLat.Source): LngLat {
    // Float fields from the Android Location are widened to Double; accuracy values not set on the
    // fix pass through as whatever the platform getters return.
    return LngLat(
        timestamp = time,
        longitude = longitude,
        latitude = latitude,
        accuracy = accuracy.toDouble(),
        bearing = bearing.toDouble(),
        bearingAccuracyDegrees = bearingAccuracyDegrees.toDouble(),
        mslAltitudeMeters = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // hasMslAltitude and mslAltitudeMeters exist only from API 34, so older devices always
            // get null.
            if (this.hasMslAltitude()) this.mslAltitudeMeters else null
        } else {
            null
        },
        verticalAccuracyMeters = verticalAccuracyMeters.toDouble(),
        speed = speed.toDouble(),
        speedAccuracyMetersPerSecond = speedAccuracyMetersPerSecond.toDouble(),
        ellipsoidalAltitude = altitude,
        provider = provider,
        source = source
    )
}

/**
 * Used to get MagneticFieldData from latitude and longitude at the current time, at zero altitude.
 * @return MagneticFieldData
 */
internal fun Location.getMagneticFieldData(): MagneticFieldData {
    val geomagneticField = GeomagneticField(
        latitude.toFloat(),
        longitude.toFloat(),
        0f,
        System.currentTimeMillis()
    )

    val magneticDeclination: Float = geomagneticField.declination
    val magneticInclination: Float = geomagneticField.inclination
    // Converts nanotesla to microtesla, matching the LngLat variant so both sources produce the
    // same units.
    val magneticTotalIntensity: Float = geomagneticField.fieldStrength / 1000

    return MagneticFieldData(magneticDeclination, magneticInclination, magneticTotalIntensity)
}
