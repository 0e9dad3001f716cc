/*
 * Extension functions let Float, Double and PointF values call the CoordinateConverter scale
 * methods directly. Float receivers are widened to Double before converting. PointF variants
 * convert x and y separately, narrow each result back to Float and return a new PointF, leaving
 * the receiver unchanged. Composite variants chain two conversions through pixels.
 */
@file:JvmName("CoordinateConverterKt")

package se.daltaria.tt2_domain.converter

import android.graphics.PointF

/**
 * Unlike the other Float receivers, this calls the Float overload, so it returns Float rather than
 * Double.
 */
fun Float.fromMeterToPixels(converter: CoordinateConverter) = converter.convertFromMetersToPixels(this)

fun Double.fromMeterToPixels(converter: CoordinateConverter) = converter.convertFromMetersToPixels(this)

fun Double.toMapCoordinate(converter: CoordinateConverter) = converter.convertFromPixelsToMapCoordinate(this)

fun Double.fromMapCoordinate(converter: CoordinateConverter) = converter.convertFromMapCoordinateToPixels(this)

fun Float.toMapCoordinate(converter: CoordinateConverter) = converter.convertFromPixelsToMapCoordinate(this.toDouble())

fun Float.fromMapCoordinate(converter: CoordinateConverter) = converter.convertFromMapCoordinateToPixels(this.toDouble())

fun PointF.fromMeterToPixel(converter: CoordinateConverter) = PointF(
    converter.convertFromMetersToPixels(this.x.toDouble()).toFloat(),
    converter.convertFromMetersToPixels(this.y.toDouble()).toFloat()
)

fun PointF.fromPixelsToMapCoordinate(converter: CoordinateConverter) = PointF(
    converter.convertFromPixelsToMapCoordinate(this.x.toDouble()).toFloat(),
    converter.convertFromPixelsToMapCoordinate(this.y.toDouble()).toFloat()
)

/**
 * Meters become pixels and then map coordinates, rounding to Float after each step, e.g. (10, 5) m
 * at 2 px/m and 100 px per unit gives (0.2, 0.1).
 */
fun PointF.fromMeterToMapCoordinate(converter: CoordinateConverter) =
    this.fromMeterToPixel(converter).fromPixelsToMapCoordinate(converter)


fun PointF.fromMapCoordinateToPixels(converter: CoordinateConverter) = PointF(
    converter.convertFromMapCoordinateToPixels(this.x.toDouble()).toFloat(),
    converter.convertFromMapCoordinateToPixels(this.y.toDouble()).toFloat()
)


fun PointF.fromPixelToMeter(converter: CoordinateConverter) = PointF(
    converter.convertFromPixelsToMeters(this.x.toDouble()).toFloat(),
    converter.convertFromPixelsToMeters(this.y.toDouble()).toFloat()
)

/**
 * Reverses fromMeterToMapCoordinate, also passing through pixels.
 */
fun PointF.fromMapCoordinateToMeter(converter: CoordinateConverter) =
    this.fromMapCoordinateToPixels(converter).fromPixelToMeter(converter)


fun Float.pixelToMeter(converter: CoordinateConverter) =
    converter.convertFromPixelsToMeters(this.toDouble())

fun PointF.pixelToMeter(converter: CoordinateConverter) = PointF(
    converter.convertFromPixelsToMeters(this.x.toDouble()).toFloat(),
    converter.convertFromPixelsToMeters(this.y.toDouble()).toFloat()
)
