/*
 * Converts a domain CoordinateF to the positioning library's CoordinateF, keeping x and y.
 */
package se.daltaria.tt2.internal.core.common.extensions

import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.tt2.vps.pub.models.coordinate.CoordinateF as VPSCoordinateF

internal fun CoordinateF.toVPSCoordinateF(): VPSCoordinateF {
    return VPSCoordinateF(x, y)
}
