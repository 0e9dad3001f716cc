package se.daltaria.tt2.internal.controllers.recording

import se.daltaria.tt2.internal.core.database.model.AnalyticSessionWithData
import se.daltaria.tt2.internal.core.database.model.positions.RecordedMLPositionEntity
import se.daltaria.tt2.internal.core.database.model.positions.RecordedPositionEntity
import se.daltaria.tt2_domain.model.stat.RecordedPosition

/**
 * Ids are passed in chunks of at most 2500 with no overlap; the last chunk may be shorter. 6000
 * ids give chunks of 2500, 2500 and 1000, and an empty list never calls the block.
 */
public suspend fun List<Long>.deleteDbEntities(block: suspend (List<Long>)  -> Unit) {
    this.windowed(2500, 2500, true).forEach {
        block.invoke(it)
    }
}

public fun RecordedPositionEntity.toRecordedPosition() = RecordedPosition(x, y, this.timestamp)
public fun RecordedMLPositionEntity.toRecordedPosition() = RecordedPosition(x, y, this.timestamp)

/**
 * True only when all three position lists are empty.
 */
public fun AnalyticSessionWithData.isEmpty() = recordedPositions.isEmpty() && recordedMLPositions.isEmpty() && recordedGeoPositions.isEmpty()
