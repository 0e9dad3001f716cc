/*
 * Float unit conversions and range wrapping; the angle conversions compute in Double and round
 * back to Float.
 */
package se.tt2.vps.pub.extensions

fun Float.meterToPixels(pixelsPerMeters: Float) = this * pixelsPerMeters

fun Float.degreesToRadians(): Float = (this * Math.PI / 180).toFloat()

fun Float.convertStartAngleToExpectedRadians(): Float = (this * Math.PI / 180).toFloat()

fun Float.radiansToDegrees(): Float = (this * 180 / Math.PI).toFloat()

fun Float.wrapToRange(min: Float, max: Float): Float {
    // Shifts so min becomes zero, wraps by the span, shifts back: -30f in 0..360 gives -30 % 360 =
    // -30, plus 360, so 330.
    return (this - min).mod(max - min) + min
}

fun Float.mod(divisor: Float): Float {
    val value = this % divisor
    // % keeps the dividend's sign, so a negative remainder is raised by one divisor.
    if (value < 0) {
        return value + divisor
    }
    return value
}

/** [degrees] in radians, as a function. */
fun degreesToRadians(degrees: Double): Double = degrees * Math.PI / 180
