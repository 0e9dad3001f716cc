/*
 * Serializable immutable record holding two Long timestamps and a start-sequence Boolean flag.
 */
package se.tt2.vps.pub.models.replay.model

import kotlinx.serialization.Serializable

@Serializable
data class ReplaySyncGNSS(
    val nanoTimestamp: Long,
    val systemTimestamp: Long,
    val isStartSequence: Boolean,
)
