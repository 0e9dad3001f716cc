/*
 * Packs the handler's current geomagnetic declination, inclination and magnitude into a
 * MagneticField, in that order.
 */
package app.geo.convert

import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.models.magneticfield.MagneticField

fun FloorLevelHandler.toMagneticField(): MagneticField {
   return MagneticField(
        currentGeomagneticDeclination,
        currentGeomagneticInclination,
        currentGeomagneticMagnitude
    )
}
