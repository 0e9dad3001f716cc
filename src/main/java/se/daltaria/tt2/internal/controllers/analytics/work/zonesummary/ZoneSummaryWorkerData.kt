/*
 * Serializable wrapper for the string-keyed ZoneCountsDTO map that ZoneSummaryWorker reads from
 * its file.
 */
package se.daltaria.tt2.internal.controllers.analytics.work.zonesummary

import kotlinx.serialization.Serializable
import se.daltaria.tt2.internal.core.network.clients.analytics.request.ZoneCountsDTO

@Serializable
internal data class ZoneSummaryWorkerData(
    val data: Map<String, ZoneCountsDTO>,
)
