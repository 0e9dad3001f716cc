/*
 * Double unit conversions; e.g. 180.0.degreesToRadians() gives π, and pixelsToMeters with zero
 * scale yields infinity or NaN.
 */
package se.tt2.vps.pub.extensions

fun Double.meterToPixels(pixelsPerMeters: Double) = this * pixelsPerMeters

fun Double.pixelsToMeters(pixelsPerMeters: Double) = this / pixelsPerMeters

fun Double.degreesToRadians(): Double = this * Math.PI / 180

fun Double.radiansToDegrees(): Double = this * 180 / Math.PI
