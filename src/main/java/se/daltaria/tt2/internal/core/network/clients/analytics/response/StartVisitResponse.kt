/*
 * Holds the numeric id the server returns when a visit starts.
 */
package se.daltaria.tt2.internal.core.network.clients.analytics.response

internal data class StartVisitResponse(
    val visitId: Long
)
