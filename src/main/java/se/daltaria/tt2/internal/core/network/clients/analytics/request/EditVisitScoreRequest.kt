/*
 * Holds a visit score, its acceptance flag and a timestamp string.
 */
package se.daltaria.tt2.internal.core.network.clients.analytics.request

data class EditVisitScoreRequest(
    val score: Int,
    val hasAcceptedScore: Boolean,
    val timestamp: String,
)
