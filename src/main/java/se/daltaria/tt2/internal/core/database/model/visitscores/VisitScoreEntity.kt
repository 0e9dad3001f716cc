/*
 * Holds one visit score, whether it was accepted, and two timestamps, one text and one numeric.
 */
package se.daltaria.tt2.internal.core.database.model.visitscores

data class VisitScoreEntity(
    val id: Long,
    val analyticSessionId: String,
    val requestId: String,
    val score: Int,
    val isAccepted: Boolean,
    val timestamp: String,
    val systemTimestamp: Long
)
