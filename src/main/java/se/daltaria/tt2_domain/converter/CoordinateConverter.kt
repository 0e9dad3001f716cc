/*
 * Holds the scale factors relating meters, pixels and map coordinates for one map, and converts
 * between them by multiplying or dividing by pixelPerMeter or pixelPerLatitude.
 */
package se.daltaria.tt2_domain.converter

import kotlinx.serialization.Serializable

@Serializable
class CoordinateConverter(
    val heightInMeters : Float,
    val widthInMeters : Float,
    val pixelPerMeter: Float,
    val pixelPerLatitude: Float
) {

    /**
     * Computed once at construction, e.g. 50 m at 4 px/m gives 200 px.
     */
    val heightInPixels: Float = heightInMeters*pixelPerMeter
    val widthInPixels: Float = widthInMeters*pixelPerMeter

    fun convertFromPixelsToMapCoordinate(input: Double) = input / pixelPerLatitude
    fun convertFromMapCoordinateToPixels(input: Double) = input * pixelPerLatitude

    fun convertFromPixelsToMeters(input: Double) = input / pixelPerMeter
    fun convertFromMetersToPixels(input: Double) = input * pixelPerMeter

    fun convertFromPixelsToMapCoordinate(input: Float) = input / pixelPerLatitude
    fun convertFromMapCoordinateToPixels(input: Float) = input * pixelPerLatitude

    fun convertFromPixelsToMeters(input: Float) = input / pixelPerMeter
    fun convertFromMetersToPixels(input: Float) = input * pixelPerMeter

    // 111,320 meters per 1.0 latitude
    fun convertFromMetersToMapMeters(input: Double) =
        convertFromPixelsToMapCoordinate(convertFromMetersToPixels(input)) * REAL_METERS_PER_LATITUDE

    companion object {
        /**
         * Example for convertFromMetersToMapMeters: 100 m at 2 px/m and 20000 px per unit gives
         * 200 px, then 0.01, then 0.01 × 111320 = 1113.2.
         */
        const val REAL_METERS_PER_LATITUDE: Int = 111320
    }


}
