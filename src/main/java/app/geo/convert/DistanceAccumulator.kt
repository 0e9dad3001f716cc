/*
 * Adds the straight-line distance between the first two given points to a shared float reference
 * on each call.
 */
package app.geo.convert

import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

internal class DistanceAccumulator(private val total: Ref.FloatRef) :
    (List<FloatArray>) -> Unit {
    override fun invoke(points: List<FloatArray>) {
        val a = points[0]
        val b = points[1]
        total.element += abs(sqrt(((a[0] - b[0]).pow(2) + (a[1] - b[1]).pow(2))))
    }
}
