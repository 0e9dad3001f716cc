/*
 * Keeps the latest validated consistency score for a visit and saves it on an IO coroutine at a
 * throttled rate. A score that equals the last saved one is skipped. onStopVisit saves the current
 * score if it was never saved.
 */
package se.daltaria.tt2.internal.controllers.analytics.accuracy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveVisitScoreUseCase
import se.daltaria.tt2.internal.core.domain.usecase.analytics.ValidateVisitScoreUseCase
import se.daltaria.tt2.internal.core.model.analytics.VisitScore

internal class AnalyticsScoreController(
    private val validateVisitScoreUseCase: ValidateVisitScoreUseCase,
    private val saveVisitScoreUseCase: SaveVisitScoreUseCase,
    private val visitSessionId: String
) {

    private var currentVisitScore: VisitScore? = null
    private var lastSavedVisitScore: VisitScore? = null
    /**
     * Minimum gap, in milliseconds, between two saves during reportVisitScore.
     */
    private var updateIntervalThreshold : Long = 4000L
    private var lastUpdateTimestamp: Long = 0L
    private val scope = CoroutineScope(Dispatchers.IO)

    fun reportVisitScore(event: PositionKitOutputEvent.OnConsistencyScore) {
        val newVisitScore = validateVisitScoreUseCase(event.score, event.timestamp)
        TT2Log.d(
            message = "${TAG} report visit score: New score = $newVisitScore, previous $currentVisitScore"
        )

        // The current score is updated even when the save below is throttled, so onStopVisit can
        // still save it.
        currentVisitScore = newVisitScore

        val now = event.timestamp
        // For example, if lastUpdateTimestamp is 10000 and the event timestamp is 12000, the gap
        // of 2000 is below 4000 and nothing is saved.
        if (now - lastUpdateTimestamp < updateIntervalThreshold) {
            return
        }

        // Taken from the system clock, not from the event timestamp.
        lastUpdateTimestamp = System.currentTimeMillis()

        currentVisitScore?.let { toSaveScore ->
            if (toSaveScore == lastSavedVisitScore) {
                return
            }
            scope.launch {
                saveVisitScoreUseCase.invoke(
                    visitSessionId = visitSessionId,
                    visitScore = toSaveScore
                )
            }
            // Marked as saved as soon as the save is launched, before it completes.
            lastSavedVisitScore = toSaveScore
        }

    }

    /**
     * Saves the latest score unless it equals the last saved one, and does not update
     * lastSavedVisitScore.
     */
    fun onStopVisit() {
        currentVisitScore?.let {
            if (lastSavedVisitScore == it) {
                return
            }
            scope.launch {
                saveVisitScoreUseCase.invoke(visitSessionId = visitSessionId, visitScore = it)
            }
        }

    }

    companion object {
        private const val TAG = "AnalyticsScoreController"
    }
}
