package se.daltaria.tt2.internal.core.domain.usecase.analytics

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.database.dao.RecordedMLPositionDao
import se.daltaria.tt2.internal.core.database.model.positions.RecordedMLPositionEntity
import se.daltaria.tt2_domain.model.stat.RecordedPosition

/**
 * Stores positions per floor for one visit session; saving failures are logged, never thrown.
 */
internal class SaveRecordedMLPositionsUseCase @Inject constructor(
    private val recordedMLPositionDao: RecordedMLPositionDao,
) {

    suspend operator fun invoke(
        visitSessionId: String,
        positions: Map<String, List<RecordedPosition>>,
    ) {
        // Each map key becomes the floor id of its rows, e.g. two lists of 2 and 3 positions give
        // one batch of 5.
        val mlPositions = positions.flatMap { (floorId, positions) ->
            positions.map { position ->
                RecordedMLPositionEntity(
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

        try {
            recordedMLPositionDao.insertOrReplace(mlPositions)
        } catch (e: Exception) {
            TT2Log.w("SaveRecordedMLPositionsUseCase.error :", e)
        }
    }
}
