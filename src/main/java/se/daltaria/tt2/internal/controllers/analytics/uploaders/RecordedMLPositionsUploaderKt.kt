/*
 * Packages per-floor ML position lists as app-trigger events named MLPositions. Each event carries
 * its floor's serialized position list under the mlPositions tag, ready for
 * RecordedMLPositionsUploader to convert and post.
 */
package se.daltaria.tt2.internal.controllers.analytics.uploaders

import kotlinx.serialization.json.Json
import se.daltaria.tt2_domain.model.stat.RecordedPosition
import se.daltaria.tt2_domain.triggerevents.model.TriggerEvent
import se.daltaria.tt2_domain.triggerevents.model.TriggerEventType

// Wraps each floor's recorded positions into a single trigger event carrying them as a JSON tag
fun Map<String, List<RecordedPosition>>.toMLPositionsTriggerEvents(): Map<String, TriggerEvent> {
    // Keys pass through unchanged, but the timestamp is read separately for each floor, so events
    // built in a single call can differ by a few milliseconds.
    return mapValues { (_, positions) ->
        TriggerEvent.Builder()
            .addTags(
                listOf(
                    "mlPositions" to Json.encodeToString(MLPositionRecording.serializer(), MLPositionRecording(positions))
                )
            )
            .setTimestamp(System.currentTimeMillis())
            .setName("MLPositions")
            .setTriggerEventData(TriggerEventType.AppTrigger("MLPositionsTrigger"))
            .build()
    }
}
