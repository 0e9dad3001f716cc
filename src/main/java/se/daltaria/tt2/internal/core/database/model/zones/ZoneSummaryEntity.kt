/*
 * Holds zone counts keyed by string for one analytic session; requestId is nullable and can be
 * reassigned.
 */
package se.daltaria.tt2.internal.core.database.model.zones

import se.daltaria.tt2.internal.core.network.clients.analytics.request.ZoneCountsDTO

data class ZoneSummaryEntity(
    val id: Long = 0,
    val analyticSessionId: String,
    var requestId: String?,
    val zoneCounts: Map<String, ZoneCountsDTO>,
)
