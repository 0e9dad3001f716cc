/*
 * Serializable record of two timestamps, plus a flag marking whether the calibration sequence
 * starts here.
 */
package se.tt2.vps.pub.models.replay.model

import kotlinx.serialization.Serializable

@Serializable
data class ReplayMagnetometerCalibration(
    val nanoTimestamp: Long,
    val systemTimestamp: Long,
    val isStartSequence: Boolean
)
