/*
 * Decodes stored trigger-event JSON rows, groups them by floor id and posts them in one call for
 * this visit and request, then reports which row ids the caller may drop. The base execute calls
 * doWork and, on failure, picks abort, optionalAbort or retryLater. All of these except retryLater
 * return every row id.
 */
package se.daltaria.tt2.internal.controllers.analytics.uploaders

import kotlinx.serialization.json.Json
import se.daltaria.tt2.internal.core.common.utils.debugTime
import se.daltaria.tt2.internal.core.common.utils.retry
import se.daltaria.tt2.internal.core.database.model.triggerevents.TriggerEventJsonEntity
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient
import se.daltaria.tt2_domain.model.stat.triggerevents.AnalyticsTriggerEventDTO

internal class AnalyticsTriggerEventUploader(
    override val client: TT2AnalyticsClient,
    private val visitId: Long,
    private val requestId: String,
    private val data: List<TriggerEventJsonEntity>
) : AnalyticsUploader() {
    override val tag: String = "AnalyticsTriggerEventUploader"

    override suspend fun doWork(): List<Long> {
        val triggerEvents = debugTime("$tag.doWork ") {
            // Rows that share a floorId become one map entry. For example, rows on floors 3, 3 and
            // 5 give keys 3 and 5, holding two events and one event.
            val groupedByFloorId = data.groupBy { it.floorId }.mapValues { entry ->
                entry.value.map {
                    // A malformed eventJson throws here, before any network call, and execute
                    // treats it as a decoding failure.
                    Json.decodeFromString(AnalyticsTriggerEventDTO.serializer(), it.eventJson)
                }
            }

            groupedByFloorId
        }

        retry {
            client.postTriggerEvents(visitId, requestId, triggerEvents)
        }

        // Ids are returned only after the post finishes without throwing.
        return data.map { it.id }
    }

    override suspend fun abort(): List<Long> {
        return data.map { it.id }
    }

    override suspend fun optionalAbort(): List<Long> {
        return data.map { it.id }
    }

    override suspend fun retryLater(): List<Long> {
        return emptyList()
    }
}
