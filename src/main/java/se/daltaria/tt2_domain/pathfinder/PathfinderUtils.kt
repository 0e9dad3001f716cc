/*
 * Deprecated PointF helpers that mirror a point vertically and measure straight-line distance.
 */
package se.daltaria.tt2_domain.pathfinder

import android.graphics.PointF
import kotlin.math.pow
import kotlin.math.sqrt
import se.daltaria.tt2_domain.converter.CoordinateConverter

/**
 * Keeps x and mirrors y against the converter's pixel height, e.g. height 100 and y 30 give y 70.
 */
@Deprecated(message = "Use VPS Pathfinder instead")
fun PointF.flipY(converter: CoordinateConverter): PointF = PointF(
    x,
    converter.heightInPixels - y
)

/**
 * Euclidean distance, e.g. (0,0) to (3,4) gives 5.
 */
@Deprecated(message = "Use VPS Pathfinder instead")
fun PointF.distanceTo(other: PointF): Float = sqrt(
    (this.x - other.x).pow(2) +
            (this.y - other.y).pow(2)
)
