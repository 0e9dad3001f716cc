/*
 * Describes one location fix as a timestamped longitude/latitude pair, with optional quality,
 * motion and altitude readings left null when absent. A Source tag records which constellation or
 * pipeline produced the fix, and only Source carries serialization annotations.
 */
package se.daltaria.tt2_domain.model.generic

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only timestamp, longitude, latitude and source have no defaults; source is a var, so a fix can
 * be retagged after it is built.
 */
data class LngLat(
    val timestamp: Long,
    val longitude: Double,
    val latitude: Double,
    val accuracy: Double? = null,
    val bearing: Double? = null,
    val bearingAccuracyDegrees: Double? = null,
    val mslAltitudeMeters: Double? = null,
    val verticalAccuracyMeters: Double? = null,
    val speed: Double? = null,
    val speedAccuracyMetersPerSecond: Double? = null,
    val ellipsoidalAltitude: Double? = null,
    val provider: String? = null,
    var source: Source,
    val usedConstellations: List<ConstellationType>? = null
) {

    /**
     * Longitude comes first, so longitude 12.5 and latitude 55.0 render as "(12.5, 55.0)".
     */
    fun toStringCoordinate() = "($longitude, $latitude)"

    /**
     * Serialized values come from SerialName, not from the constant names; for example, TT2_INS is
     * written as "vps-ml". Changing a SerialName changes the wire form, but renaming a constant
     * does not.
     */
    @Serializable
    enum class Source {
        @SerialName("undefined")
        UNDEFINED,

        @SerialName("gps")
        GPS,

        @SerialName("galileo")
        GALILEO,

        @SerialName("beidou")
        BEIDOU,

        @SerialName("glonass")
        GLONASS,

        @SerialName("all")
        ALL_AVAILABLE_CONSTELLATIONS,

        @SerialName("combination")
        COMBINATION_OF_CONSTELLATIONS,

        @SerialName("android_internal")
        ANDROID_INTERNAL,

        @SerialName("vps-ml")
        TT2_INS,

        @SerialName("tt2-fused")
        TT2_FUSION
    }

    companion object {
        /**
         * Builds a fix at longitude and latitude 0.0, stamped with the current wall-clock
         * milliseconds and tagged ANDROID_INTERNAL, with every optional field null.
         */
        fun atZero() = LngLat(
            timestamp = System.currentTimeMillis(),
            longitude = 0.0,
            latitude = 0.0,
            source = Source.ANDROID_INTERNAL
        )
    }
}
