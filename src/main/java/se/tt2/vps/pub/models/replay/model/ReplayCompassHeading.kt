/*
 * Serializable replay record of one compass reading: two timestamps, magnetic and true heading,
 * heading accuracy, and three float axis values x, y, z.
 */
package se.tt2.vps.pub.models.replay.model

import kotlinx.serialization.Serializable

@Serializable
data class ReplayCompassHeading(
    val nanoTimestamp: Long,
    val systemTimestamp: Long,
    val magneticHeading: Float,
    val trueHeading: Float,
    val headingAccuracy: Float,
    val x: Float,
    val y: Float,
    val z: Float,
)
