/*
 * Turns per-floor positions into rows tagged with the visit session, moves that session's stop
 * time to the current clock, then writes all rows in one batch call. The two database steps sit in
 * separate try blocks and run in that order. A failed or missing session update therefore never
 * blocks the position write. Neither failure reaches the caller; both are only logged under the
 * same tag.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.extensions.toAnalyticsDateFormat
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao
import se.daltaria.tt2.internal.core.database.dao.RecordedPositionDao
import se.daltaria.tt2.internal.core.database.model.positions.RecordedPositionEntity
import se.daltaria.tt2_domain.model.stat.RecordedPosition

internal class SaveRecordedPositionsUseCase @Inject constructor(
    private val sessionDao: AnalyticSessionDao,
    private val recordedPositionDao: RecordedPositionDao,
) {

    suspend operator fun invoke(
        visitSessionId: String,
        positions: Map<String, List<RecordedPosition>>,
    ) {
        // Map key becomes the floor id of each row; an empty map still yields an empty batch that
        // is inserted.
        val recPositions = positions.flatMap { (floorId, positions) ->
            positions.map { position ->
                RecordedPositionEntity(
                    id = 0,
                    analyticSessionId = visitSessionId,
                    floorId = floorId,
                    x = position.x,
                    y = position.y,
                    timestamp = position.timestamp,
                    requestId = null,
                )
            }
        }

        // Moves the session's end time forward; a failure here does not stop the positions from being saved.
        try {
            // A null lookup (no session with this id) skips the update without any log entry, and
            // the copy changes only stopTime while keeping every other field of the stored
            // session.
            sessionDao
                .getAnalyticSessionEntity(visitSessionId)
                ?.let {
                    sessionDao.update(
                        it.copy(
                            stopTime = System.currentTimeMillis().toAnalyticsDateFormat()
                        )
                    )
                }
        } catch (e: Exception) {
            TT2Log.w("SaveRecordedPositionsUseCase.error :", e)
        }

        try {
            // Runs even after the session step threw, since the earlier catch lets control
            // continue here.
            recordedPositionDao.insertOrReplace(recPositions)
        } catch (e: Exception) {
            // Swallowing the exception means callers cannot tell whether the rows were stored.
            TT2Log.w("SaveRecordedPositionsUseCase.error :", e)
        }
    }
}
