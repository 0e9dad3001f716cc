/*
 * Holds three integer counts and two float thresholds, each with a default; no range is checked
 * here.
 */
package se.tt2.vps.pub.models.sensorinterpreter

data class StairSimpleFilterParams(
    val stairsRequiredCount: Int = 5,
    val regularRequiredCount: Int = 2,
    val forceExitThreshold: Int = 7,
    val maxDistanceThreshold: Float = 3.0f,
    val stairThreshold: Float = 0.5f
)
