/*
 * Gives the JSON shape of a sync-event work file: one data key holding the event list.
 */
package se.daltaria.tt2.internal.controllers.analytics.work.accuracy

import kotlinx.serialization.Serializable
import se.daltaria.tt2_domain.model.stat.syncevents.AnalyticsSyncEventDTO

@Serializable
internal data class SyncEventWorkerData(
    val data: List<AnalyticsSyncEventDTO>
)
