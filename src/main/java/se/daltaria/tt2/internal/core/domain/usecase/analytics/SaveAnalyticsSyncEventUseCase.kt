/*
 * Converts analytics sync event DTOs into database entities tagged with a visit session ID and
 * saves them all in one insertOrReplace call. The conversion copies each field directly, except
 * that point pairs are split into X and Y columns, and every entity starts with id 0 and a null
 * requestId. Database exceptions are logged as warnings and swallowed, so callers get no signal
 * that nothing was saved.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics

import javax.inject.Inject
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.database.dao.AnalyticsSyncEventDao
import se.daltaria.tt2.internal.core.database.model.syncevents.AnalyticsSyncEventEntity
import se.daltaria.tt2_domain.model.stat.syncevents.AnalyticsSyncEventDTO

/**
 * Holds only the DAO. The caller supplies the session ID, so one call saves events for a single
 * visit session.
 */
internal class SaveAnalyticsSyncEventUseCase @Inject constructor(
    private val dao: AnalyticsSyncEventDao
) {

    /**
     * Every event in the list receives the same visitSessionId as its analyticSessionId. An empty
     * list still produces one DAO call with no rows.
     */
    suspend operator fun invoke(
        visitSessionId: String,
        syncEvents: List<AnalyticsSyncEventDTO>) {

        // Position and offset pairs are flattened into separate X and Y columns. For example, a
        // sync position of (3.0, 4.5) is stored as syncPositionX = 3.0 and
        // syncPositionY = 4.5.
        val analyticsList = syncEvents.map { analyticsSyncEventDTO ->
            AnalyticsSyncEventEntity(
                didSync = analyticsSyncEventDTO.didSync,
                errorAngleInDegrees = analyticsSyncEventDTO.errorAngleInDegrees,
                identifier = analyticsSyncEventDTO.identifier,
                isFloorSwap = analyticsSyncEventDTO.isFloorSwap,
                isRightAisle = analyticsSyncEventDTO.isRightAisle,
                rescueModeCountSinceLastSync = analyticsSyncEventDTO.rescueModeCountSinceLastSync,
                rtlsOptionsId = analyticsSyncEventDTO.rtlsOptionsId,
                stepDataDistanceSinceLastSyncInMeters = analyticsSyncEventDTO.stepDataDistanceSinceLastSyncInMeters,
                syncPositionX = analyticsSyncEventDTO.syncPositionInMeters.x,
                syncPositionY = analyticsSyncEventDTO.syncPositionInMeters.y,
                syncPositionOffsetX = analyticsSyncEventDTO.syncPositionOffsetsInMeters.x,
                syncPositionOffsetY = analyticsSyncEventDTO.syncPositionOffsetsInMeters.y,
                tags = analyticsSyncEventDTO.tags,
                timestamp = analyticsSyncEventDTO.timestamp,
                userPositionX = analyticsSyncEventDTO.userPositionInMeters.x,
                userPositionY = analyticsSyncEventDTO.userPositionInMeters.y,
                userToSyncPositionDistance = analyticsSyncEventDTO.userToSyncPositionDistanceInMeters,
                analyticSessionId = visitSessionId,
                id = 0,
                requestId = null
            )
        }


        try {
            dao.insertOrReplace(analyticsList)
        } catch (e: Exception) {
            // The failure is only logged, and invoke returns normally either way.
            TT2Log.w("SaveAnalyticsSyncEventUseCase.error :", e)
        }

    }

}
