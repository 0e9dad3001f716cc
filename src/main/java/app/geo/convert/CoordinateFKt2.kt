/*
 * Builds a CoordinateF from a list's first two values; shorter lists throw.
 */
package app.geo.convert

import se.tt2.vps.pub.models.coordinate.CoordinateF

fun List<Double>.toCoordinate(): CoordinateF {
    return CoordinateF(this[0], this[1])
}
