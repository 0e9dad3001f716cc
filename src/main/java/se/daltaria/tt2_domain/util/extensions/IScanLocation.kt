/*
 * Wraps a ScanLocation as an IScanLocation through an anonymous object whose getters read the
 * source on every access, so later changes to the source show through.
 */
package se.daltaria.tt2_domain.util.extensions

import se.daltaria.tt2_domain.model.central.location.IScanLocation
import se.daltaria.tt2_domain.model.central.location.ScanLocation
import se.daltaria.tt2_domain.model.generic.CoordinateF

fun ScanLocation.toIScanLocation(): IScanLocation {
    val source = this
    return object : IScanLocation {
        override val code: String get() = source.code
        override val position: CoordinateF get() = source.position
        override val direction: Double get() = source.direction
        /**
         * The floor level is always reported as 0, whatever the source holds.
         */
        override val floorLevelId: Long get() = 0L
    }
}
