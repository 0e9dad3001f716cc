/*
 * Stores one visit score as a row bound to the visit session, copying the score, the acceptance
 * flag and both timestamps from the model.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics

import java.util.UUID

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.database.dao.VisitScoreDao
import se.daltaria.tt2.internal.core.database.model.visitscores.VisitScoreEntity
import se.daltaria.tt2.internal.core.model.analytics.VisitScore

class SaveVisitScoreUseCase @Inject constructor(
    private val dao: VisitScoreDao,
) {

    /**
     * Both timestamps are copied unchanged; no clock is read here.
     */
    suspend operator fun invoke(
        visitSessionId: String,
        visitScore: VisitScore,
    ) {
        // requestId is a new random UUID on every call, so saving the same score twice yields two
        // different ids.
        val entity = VisitScoreEntity(
            id = 0,
            analyticSessionId = visitSessionId,
            requestId = UUID.randomUUID().toString(),
            score = visitScore.score,
            isAccepted = visitScore.isAccepted,
            timestamp = visitScore.timestamp,
            systemTimestamp = visitScore.systemTimestamp,
        )

        try {
            // A failed write is logged and swallowed, so the score is dropped without the caller
            // being told.
            dao.insertOrReplace(entity)
        } catch (e: Exception) {
            TT2Log.w("SaveVisitScoreUseCase.error :", e)
        }
    }
}
