/*
 * Gives the JSON shape of StepEventWorker's input file: one list of step events.
 */
package se.daltaria.tt2.internal.controllers.analytics.work.steps

import kotlinx.serialization.Serializable
import se.daltaria.tt2_domain.model.stat.StepEventDTO

@Serializable
internal data class StepEventWorkerData(
    val data: List<StepEventDTO>
)
