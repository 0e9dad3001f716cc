/*
 * Serializable record holding two Long timestamps and an isStartSequence flag.
 */
package se.tt2.vps.pub.models.replay.model

import kotlinx.serialization.Serializable

@Serializable
data class ReplayGyroCalibration(val nanoTimestamp: Long, val systemTimestamp: Long, val isStartSequence: Boolean)
