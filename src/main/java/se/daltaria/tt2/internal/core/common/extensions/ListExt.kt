/*
 * Builds coordinates from the first two entries of a Double list.
 */
package se.daltaria.tt2.internal.core.common.extensions

import se.daltaria.tt2_domain.model.generic.CoordinateD
import se.daltaria.tt2_domain.model.generic.CoordinateF

/**
 * Only indices 0 and 1 are read: extra entries are ignored, a list with fewer than two throws
 * IndexOutOfBoundsException, and the values are narrowed to Float.
 */
fun List<Double>.toCoordinateF() = CoordinateF(this[0].toFloat(), this[1].toFloat())

fun List<Double>.toCoordinateD() =
    CoordinateD(this[0], this[1])
