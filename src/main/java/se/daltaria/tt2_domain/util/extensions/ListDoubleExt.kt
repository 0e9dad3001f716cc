/*
 * Distance and unit-conversion helpers for coordinates stored as lists of doubles, nested from one
 * to four levels deep. Each conversion maps every number from map coordinates to pixels and then
 * to meters, and each deeper level delegates to the level below it.
 */
package se.daltaria.tt2_domain.util.extensions

import se.daltaria.tt2_domain.converter.CoordinateConverter
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

fun List<Double>.distanceTo(coordinate: List<Double>): Double {
    // Both lists must hold exactly [x, y]; any other size throws, and the message gives both
    // sizes.
    if (this.size != 2 || coordinate.size != 2) {
        throw IllegalArgumentException(
            "Invalid coordinate length, " +
                    "coordinate length must be of size 2, " +
                    "index 0 = x and index 1 = y: (coordinate.size=${this.size})" +
                    ".distanceTo(coordinate.size=${coordinate.size})"
        )
    }
    // e.g. [0, 0] to [3, 4] gives sqrt(9 + 16) = 5.
    return abs(sqrt((this[0] - coordinate[0]).pow(2) + (this[1] - coordinate[1]).pow(2)))
}

fun List<Double>.coordinateFromLngLatToMeter(converter: CoordinateConverter): List<Double> {
    // Each element is converted on its own, so x and y get the same treatment and a list of any
    // length is accepted.
    return this.map {
        converter.convertFromPixelsToMeters(
            converter.convertFromMapCoordinateToPixels(
                it
            )
        )
    }
}

fun List<List<Double>>.coordinateListFromLngLatToMeter(converter: CoordinateConverter): List<List<Double>> {
    return this.map {
        it.coordinateFromLngLatToMeter(converter)
    }
}


fun List<List<List<Double>>>.polygonListFromLngLatToMeter(converter: CoordinateConverter): List<List<List<Double>>> {
    return this.map {
        it.coordinateListFromLngLatToMeter(converter)
    }
}

fun List<List<List<List<Double>>>>.multiPolygonListFromLngLatToMeter(converter: CoordinateConverter): List<List<List<List<Double>>>> {
    return this.map {
        it.polygonListFromLngLatToMeter(converter)
    }
}
