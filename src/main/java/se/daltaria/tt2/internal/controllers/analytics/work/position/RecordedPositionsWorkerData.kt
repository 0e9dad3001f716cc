/*
 * JSON shape read by RecordedPositionsWorker: position lists grouped under string keys.
 */
package se.daltaria.tt2.internal.controllers.analytics.work.position

import kotlinx.serialization.Serializable
import se.daltaria.tt2_domain.model.stat.RecordedPosition

@Serializable
data class RecordedPositionsWorkerData(val data: Map<String, List<RecordedPosition>>)
