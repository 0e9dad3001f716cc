/*
 * Small geometry helpers for PointF.
 */
package se.daltaria.tt2.internal.core.common.extensions

import android.graphics.PointF
import kotlin.math.pow
import kotlin.math.sqrt

internal fun PointF.copy(): PointF {
    return PointF(x, y)
}

/**
 * Gives the straight-line distance; for example, from (0,0) to (3,4) it is 5.
 */
internal fun PointF.distanceTo(other: PointF): Float {
    return sqrt(
        (x - other.x).pow(2) + (y - other.y).pow(2)
    )
}
