package se.daltaria.tt2_domain.util.extensions

import se.daltaria.tt2_domain.model.central.location.IScanLocation
import se.daltaria.tt2_domain.model.central.location.ScanLocation
import se.daltaria.tt2_domain.model.generic.CoordinateF

/**
 * The floor level is always reported as 0, whatever the source holds.
 */
fun ScanLocation.toIScanLocation(): IScanLocation {
    val source = this
    return object : IScanLocation {
        override fun getCode(): String = source.code
        override fun getPosition(): CoordinateF = source.position
        override fun getDirection(): Double = source.direction
        override fun getFloorLevelId(): Long = 0L
    }
}
