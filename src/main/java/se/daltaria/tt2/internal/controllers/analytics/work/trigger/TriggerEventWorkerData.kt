/*
 * Gives the JSON shape of TriggerEventWorker's input file: lists of trigger events grouped under
 * string keys.
 */
package se.daltaria.tt2.internal.controllers.analytics.work.trigger

import kotlinx.serialization.Serializable
import se.daltaria.tt2_domain.model.stat.triggerevents.AnalyticsTriggerEventDTO

@Serializable
internal data class TriggerEventWorkerData(
    val data: Map<String, List<AnalyticsTriggerEventDTO>>
)
