/*
 * Holds one recorded position as air pressure, timestamp text and a coordinate list, serializable
 * with kotlinx.serialization.
 */
package se.daltaria.tt2_domain.model.stat.geopositions

import kotlinx.serialization.Serializable

@Serializable
data class RecordedGeoPositionDTO(
    val airPressure: Double,
    val timestamp: String,
    val lngLat: List<Double>
) {
    /**
     * Each tag pairs a constant with a lowercase, hyphenated string key.
     */
    enum class Tag(val key: String) {
        FULL_TT2("full-tt2"),
        FULL_GPS("full-gps"),
        GPS("gps"),
        TT2("tt2"),
        OS_GPS("os-gps")
    }
}
