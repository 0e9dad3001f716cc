package se.daltaria.tt2.internal.positionKit.compass

/**
 * One compass reading: headings in degrees, the low-pass filtered magnetometer axes in µT.
 * A heading accuracy of -1 means unknown.
 */
data class CompassData(
    val vpsTimestamp: Long,
    val androidTimestamp: Long,
    val magneticHeading: Float,
    val trueHeading: Float,
    val headingAccuracy: Float,
    val x: Float,
    val y: Float,
    val z: Float
)
