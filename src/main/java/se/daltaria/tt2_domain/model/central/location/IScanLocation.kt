/*
 * Read-only contract giving a scan location's position, direction, floor level and string code.
 */
package se.daltaria.tt2_domain.model.central.location

import se.daltaria.tt2_domain.model.generic.CoordinateF

interface IScanLocation {

    val position: CoordinateF
    val direction: Double
    val floorLevelId: Long
    val code: String
}
