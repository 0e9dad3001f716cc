package se.daltaria.tt2.internal.controllers.analytics

import java.util.UUID
import se.daltaria.tt2.internal.core.database.dao.AnalyticsSyncEventDao
import se.daltaria.tt2.internal.core.database.dao.RecordedGeoPositionDao
import se.daltaria.tt2.internal.core.database.dao.RecordedMLPositionDao
import se.daltaria.tt2.internal.core.database.dao.RecordedPositionDao
import se.daltaria.tt2.internal.core.database.dao.ScanEventDao
import se.daltaria.tt2.internal.core.database.dao.TriggerEventJsonDao
import se.daltaria.tt2.internal.core.database.model.AnalyticSessionWithData

/**
 * Tags stored analytics rows with request ids before upload. Each batch size differs per row type:
 * 300 for positions, 50 for sync and scan events, 15 for trigger events.
 */
internal class AnalyticsUploadController constructor(
    // DAOs
    private val recordedPositionDao: RecordedPositionDao,
    private val recordedMLPositionDao: RecordedMLPositionDao,
    private val recordedGeoPositionDao: RecordedGeoPositionDao,
    private val analyticsSyncEventDao: AnalyticsSyncEventDao,
    private val scanEventDao: ScanEventDao,
    private val triggerEventJsonDao: TriggerEventJsonDao,
) {
    // The assignRequestIds functions give recorded positions, sync events, scan events and
    // trigger events without a request id a shared request id per batch.
    private suspend fun assignRequestIdsToRecordedPositions(
        visitData: List<AnalyticSessionWithData>
    ) {
        // Chunking restarts for every session, so one request id never spans rows from two
        // sessions.
        visitData.forEach { sessionData ->
            val recordedPositionList =
                sessionData.recordedPositions.filter { it.requestId == null }
            // Skipping empty lists avoids a DAO update call for sessions where every row is
            // already tagged.
            if (recordedPositionList.isNotEmpty()) {
                // Chunks of 300 each get their own fresh UUID, so 650 unassigned positions end up
                // in three groups of 300, 300 and 50 with three distinct request ids.
                recordedPositionList.chunked(300).forEach { list ->
                    val requestId = UUID.randomUUID().toString()
                    // Ids are set on the loaded entity objects in place; the update below persists
                    // those same objects.
                    list.forEach { it.requestId = requestId }
                }
                // The whole filtered list is written back once after all chunks are tagged; rows
                // that already had a request id are left out of the update.
                recordedPositionDao.update(recordedPositionList)
            }
        }
    }

    private suspend fun assignRequestIdsToRecordedMLPositions(
        visitData: List<AnalyticSessionWithData>
    ) {
        visitData.forEach { sessionData ->
            val recordedMLPositionList =
                sessionData.recordedMLPositions.filter { it.requestId == null }
            if (recordedMLPositionList.isNotEmpty()) {
                recordedMLPositionList.chunked(300).forEach { list ->
                    val requestId = UUID.randomUUID().toString()
                    list.forEach { it.requestId = requestId }
                }
                recordedMLPositionDao.update(recordedMLPositionList)
            }
        }
    }

    private suspend fun assignRequestIdsToRecordedGeoPositions(
        visitData: List<AnalyticSessionWithData>
    ) {
        visitData.forEach { sessionData ->
            val recordedGeoPositionList =
                sessionData.recordedGeoPositions.filter { it.requestId == null }
            if (recordedGeoPositionList.isNotEmpty()) {
                recordedGeoPositionList.chunked(300).forEach { list ->
                    val requestId = UUID.randomUUID().toString()
                    list.forEach { it.requestId = requestId }
                }
                recordedGeoPositionDao.update(recordedGeoPositionList)
            }
        }
    }

    private suspend fun assignRequestIdsToAnalyticsSyncEvents(
        visitData: List<AnalyticSessionWithData>
    ) {
        visitData.forEach { sessionData ->
            val analyticsSyncEventList =
                sessionData.analyticsSyncEvents.filter { it.requestId == null }
            if (analyticsSyncEventList.isNotEmpty()) {
                // Sync events use batches of 50, so 120 untagged events get three request ids for
                // 50, 50 and 20 rows.
                analyticsSyncEventList.chunked(50).forEach { list ->
                    val requestId = UUID.randomUUID().toString()
                    list.forEach { it.requestId = requestId }
                }
                analyticsSyncEventDao.update(analyticsSyncEventList)
            }
        }
    }

    private suspend fun assignRequestIdsToAnalyticsScanEvents(
        visitData: List<AnalyticSessionWithData>
    ) {
        visitData.forEach { sessionData ->
            val productScanEventList = sessionData.scanEvents.filter { it.requestId == null }
            if (productScanEventList.isNotEmpty()) {
                // Scan events share the 50-row batch size used for sync events.
                productScanEventList.chunked(50).forEach { list ->
                    val requestId = UUID.randomUUID().toString()
                    list.forEach { it.requestId = requestId }
                }
                scanEventDao.update(productScanEventList)
            }
        }
    }

    private suspend fun assignRequestIdsToAnalyticsTriggerEvents(
        visitData: List<AnalyticSessionWithData>
    ) {
        visitData.forEach { sessionData ->
            val analyticsTriggerEventList =
                sessionData.triggerEvents.filter { it.requestId == null }
            if (analyticsTriggerEventList.isNotEmpty()) {
                // Trigger events use the smallest batches, 15 per request id; 40 events give
                // batches of 15, 15 and 10.
                analyticsTriggerEventList.chunked(15).forEach { list ->
                    val requestId = UUID.randomUUID().toString()
                    list.forEach { it.requestId = requestId }
                }
                triggerEventJsonDao.update(analyticsTriggerEventList)
            }
        }
    }
}
