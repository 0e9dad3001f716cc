package se.daltaria.tt2.internal.controllers.analytics

import se.daltaria.tt2.internal.core.database.model.AnalyticSessionWithData
import se.daltaria.tt2.internal.core.database.model.positions.RecordedMLPositionEntity
import se.daltaria.tt2.internal.core.database.model.positions.RecordedPositionEntity
import se.daltaria.tt2_domain.model.stat.RecordedPosition

// Deletes in batches of 2500 ids, the last batch may be smaller.
suspend fun List<Long>.deleteDbEntities(block: suspend (List<Long>) -> Unit) {
    // With step equal to size the windows never overlap, and partialWindows keeps the remainder;
    // 6000 ids give batches of 2500, 2500 and 1000, while an empty list never calls block.
    windowed(2500, 2500, true).forEach { block(it) }
}

fun RecordedPositionEntity.toRecordedPosition() = RecordedPosition(
    x = x,
    y = y,
    timestamp = timestamp
)

fun RecordedMLPositionEntity.toRecordedPosition() = RecordedPosition(
    x = x,
    y = y,
    timestamp = timestamp
)

/**
 * True only when all eight collections are empty, so a session holding any single kind of data
 * still counts as non-empty.
 */
fun AnalyticSessionWithData.isEmpty() =
    recordedPositions.isEmpty() && recordedMLPositions.isEmpty() &&
            recordedGeoPositions.isEmpty() && analyticsSyncEvents.isEmpty() &&
            scanEvents.isEmpty() && zoneSummaries.isEmpty() &&
            visitScores.isEmpty() && triggerEvents.isEmpty()
