/*
 * Encodes each trigger event to a JSON string with kotlinx.serialization and stores it with its
 * floor id and session id, then writes all rows in one batch. An encoding error drops only that
 * event, so 4 events with 1 failure store 3 rows.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics

import javax.inject.Inject

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.database.dao.TriggerEventJsonDao
import se.daltaria.tt2.internal.core.database.model.triggerevents.TriggerEventJsonEntity
import se.daltaria.tt2_domain.model.stat.triggerevents.AnalyticsTriggerEventDTO

class SaveTriggerEventsUseCase @Inject constructor(
    private val dao: TriggerEventJsonDao,
) {

    suspend operator fun invoke(
        visitSessionId: String,
        events: Map<String, List<AnalyticsTriggerEventDTO>>,
    ) {
        // Events that cannot be serialized are logged and skipped.
        val triggerEventOps = events.flatMap { (floorId, events) ->
            events.mapNotNull { event ->
                try {
                    // The map key (the floor id the uploader groups by) is kept in its own field
                    // beside the encoded event.
                    TriggerEventJsonEntity(
                        id = 0,
                        analyticSessionId = visitSessionId,
                        requestId = null,
                        floorId = floorId,
                        eventJson = Json.encodeToString<AnalyticsTriggerEventDTO>(event)
                    )
                } catch (e: Exception) {
                    TT2Log.w("SaveTriggerEventsUseCase.exception : could not create entity", e)
                    // Returning null lets mapNotNull drop just this event instead of aborting the
                    // whole batch.
                    null
                }
            }
        }

        try {
            // Still runs when every event failed to encode, passing an empty list.
            dao.insertOrReplace(triggerEventOps)
        } catch (e: Exception) {
            // Write failures are only logged; the caller never sees them.
            TT2Log.w("SaveTriggerEventsUseCase.error :", e)
        }
    }
}
