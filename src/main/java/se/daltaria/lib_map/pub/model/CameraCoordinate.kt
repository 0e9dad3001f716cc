/*
 * Immutable value pairing a position, as longitude and latitude, with a bearing.
 */
package se.daltaria.lib_map.pub.model

data class CameraCoordinate(
    val longitude: Double,
    val latitude: Double,
    val bearing: Double
)
