/*
 * Wraps the sync events that VisitTagsWorker decodes from its JSON file and uploads.
 */
package se.daltaria.tt2.internal.controllers.analytics.work.visit

import kotlinx.serialization.Serializable
import se.daltaria.tt2_domain.model.stat.syncevents.AnalyticsSyncEventDTO

@Serializable
data class SyncEventWorkerData(
    val data: List<AnalyticsSyncEventDTO>,
)
