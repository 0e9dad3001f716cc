/*
 * Serializable replay record carrying two Long timestamps, nanoTimestamp and systemTimestamp.
 */
package se.tt2.vps.pub.models.replay.model

import kotlinx.serialization.Serializable

@Serializable
data class ReplayExit(
    val nanoTimestamp: Long,
    val systemTimestamp: Long
)
