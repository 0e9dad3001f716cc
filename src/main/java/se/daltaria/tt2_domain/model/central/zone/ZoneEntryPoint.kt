/*
 * Serializable entry point: an id plus a line of coordinate pairs that can be converted from
 * longitude/latitude to metres.
 */
package se.daltaria.tt2_domain.model.central.zone

import kotlinx.serialization.Serializable
import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.util.extensions.coordinateListFromLngLatToMeter

@Serializable
data class ZoneEntryPoint(
    val line: List<List<Double>>,
    val id: String
) {
    fun asMeterScaleEntryPoint(converter: CoordinateConverter): ZoneEntryPoint {
        // copy keeps the id and returns a new instance, leaving the receiver unchanged.
        return copy(
            line = line.coordinateListFromLngLatToMeter(converter)
        )
    }
}
