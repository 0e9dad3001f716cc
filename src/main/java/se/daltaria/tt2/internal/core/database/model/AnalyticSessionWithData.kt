/*
 * Room loads an analytic session row together with the rows of eight child tables. Each child
 * table is matched by comparing its analyticSessionId column with the session's id. A table with
 * no matching rows gives an empty list rather than null. The object is read-only and is assembled
 * only when a DAO query returns it.
 */
package se.daltaria.tt2.internal.core.database.model

import androidx.room.Embedded
import androidx.room.Relation
import se.daltaria.tt2.internal.core.database.model.positions.RecordedGeoPositionEntity
import se.daltaria.tt2.internal.core.database.model.positions.RecordedMLPositionEntity
import se.daltaria.tt2.internal.core.database.model.positions.RecordedPositionEntity
import se.daltaria.tt2.internal.core.database.model.scanevents.ScanEventEntity
import se.daltaria.tt2.internal.core.database.model.syncevents.AnalyticsSyncEventEntity
import se.daltaria.tt2.internal.core.database.model.triggerevents.TriggerEventJsonEntity
import se.daltaria.tt2.internal.core.database.model.visitscores.VisitScoreEntity
import se.daltaria.tt2.internal.core.database.model.zones.ZoneSummaryEntity

data class AnalyticSessionWithData(
    @Embedded val analyticSession: AnalyticSessionEntity,

    @Relation(parentColumn = "id", entityColumn = "analyticSessionId")
    val recordedPositions: List<RecordedPositionEntity>,

    @Relation(parentColumn = "id", entityColumn = "analyticSessionId")
    val recordedMLPositions: List<RecordedMLPositionEntity>,

    @Relation(parentColumn = "id", entityColumn = "analyticSessionId")
    val recordedGeoPositions: List<RecordedGeoPositionEntity>,

    @Relation(parentColumn = "id", entityColumn = "analyticSessionId")
    val analyticsSyncEvents: List<AnalyticsSyncEventEntity>,

    @Relation(parentColumn = "id", entityColumn = "analyticSessionId")
    val scanEvents: List<ScanEventEntity>,

    @Relation(parentColumn = "id", entityColumn = "analyticSessionId")
    val zoneSummaries: List<ZoneSummaryEntity>,

    @Relation(parentColumn = "id", entityColumn = "analyticSessionId")
    val visitScores: List<VisitScoreEntity>,

    @Relation(parentColumn = "id", entityColumn = "analyticSessionId")
    val triggerEvents: List<TriggerEventJsonEntity>,
)
