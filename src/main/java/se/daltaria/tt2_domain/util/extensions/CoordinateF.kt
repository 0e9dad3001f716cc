/*
 * Extension functions on CoordinateF convert between float, double, list and PointF forms, and
 * between meter, pixel and map-coordinate spaces. Each space conversion applies the same
 * CoordinateConverter function to x and to y separately. Meter-to-map and map-to-meter conversions
 * pass through pixels, so they round to Float after each step.
 */
package se.daltaria.tt2_domain.util.extensions

import android.graphics.PointF
import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.model.generic.CoordinateD
import se.daltaria.tt2_domain.model.generic.CoordinateF
import kotlin.math.sqrt

fun CoordinateF.toCoordinateD(): CoordinateD {
    return CoordinateD(x.toDouble(), y.toDouble())
}

fun CoordinateF.toPointF(): PointF {
    return PointF(x, y)
}

/**
 * Euclidean distance in the coordinates' own units, e.g. (3, 4) to (0, 0) gives sqrt(9 + 16) = 5.
 */
fun CoordinateF.distanceTo(other: CoordinateF): Float {
    val dx = this.x - other.x
    val dy = this.y - other.y

    return sqrt(dx * dx + dy * dy)
}

fun CoordinateF.toListDouble(): List<Double> {
    return listOf(x.toDouble(), y.toDouble())
}

fun CoordinateF.toList(): List<Float> {
    return listOf(x, y)
}

fun PointF.toCoordinateF(): CoordinateF {
    return CoordinateF(x, y)
}

/**
 * Mirrors y against the converter's pixel height, e.g. a height of 1000 turns y 200 into 800, and
 * applying it twice gives back the original y.
 */
fun CoordinateF.flipY(converter: CoordinateConverter): CoordinateF {
    return CoordinateF(x, converter.heightInPixels - y)
}

fun CoordinateF.fromMeterToPixel(converter: CoordinateConverter): CoordinateF {
    return CoordinateF(
        converter.convertFromMetersToPixels(x.toDouble()).toFloat(),
        converter.convertFromMetersToPixels(y.toDouble()).toFloat()
    )
}

fun CoordinateF.fromPixelToMeter(converter: CoordinateConverter): CoordinateF {
    return CoordinateF(
        converter.convertFromPixelsToMeters(x.toDouble()).toFloat(),
        converter.convertFromPixelsToMeters(y.toDouble()).toFloat()
    )
}

fun CoordinateF.fromPixelsToMapCoordinate(converter: CoordinateConverter): CoordinateF {
    return CoordinateF(
        converter.convertFromPixelsToMapCoordinate(x.toDouble()).toFloat(),
        converter.convertFromPixelsToMapCoordinate(y.toDouble()).toFloat()
    )
}

fun CoordinateF.fromMeterToMapCoordinate(converter: CoordinateConverter): CoordinateF {
    return this.fromMeterToPixel(converter).fromPixelsToMapCoordinate(converter)
}

fun CoordinateF.fromMapCoordinateToPixels(converter: CoordinateConverter): CoordinateF {
    return CoordinateF(
        converter.convertFromMapCoordinateToPixels(x.toDouble()).toFloat(),
        converter.convertFromMapCoordinateToPixels(y.toDouble()).toFloat()
    )
}

fun CoordinateF.fromMapCoordinateToMeter(converter: CoordinateConverter): CoordinateF {
    return fromMapCoordinateToPixels(converter).fromPixelToMeter(converter)
}
