/*
 * Buffers ML positions per floor level while collection is on and saves them in batches under
 * visitSessionId through SaveRecordedMLPositionsUseCase. onNewMLPosition keeps at most one
 * position in every four calls and drops repeats. recordPosition files each kept position under
 * the current floor level. When the total buffered count exceeds uploadThreshold, the whole map is
 * saved on an IO coroutine and a new map takes its place. setFloorLevel and
 * startCollectingMLPositions must come first; onStopVisit ends collection and saves the rest.
 */
package se.daltaria.tt2.internal.controllers.analytics.mlpositions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import se.daltaria.tt2.internal.core.common.extensions.toAnalyticsDateFormat
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveRecordedMLPositionsUseCase
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient
import se.daltaria.tt2.pub.TT2
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.NavBundle
import se.daltaria.tt2_domain.model.stat.RecordedPosition

internal class AnalyticsMLPositionsController(
    val api: TT2AnalyticsClient,
    private val saveRecordedMLPositionsUseCase: SaveRecordedMLPositionsUseCase,
    val visitSessionId: String,
    private val uploadThreshold: Int = 100
) {
    private val TAG = AnalyticsMLPositionsController::class.java.simpleName

    /**
     * Reset to zero only after a position is accepted, not on skipped duplicates.
     */
    private var counter: Int = 0

    private var floorLevelId: Long? = null
    private var isRecording: Boolean = false

    /**
     * Maps the floor level id, as a string, to the positions seen on that floor since the last
     * save.
     */
    private var recordedMLPositions: MutableMap<String, MutableList<RecordedPosition>> = mutableMapOf()
    private var latestPosition = CoordinateF()
    private val scope = CoroutineScope(Dispatchers.IO)

    fun setFloorLevel(floorLevel: Long) {
        floorLevelId = floorLevel
    }

    fun onNewMLPosition(navBundle: NavBundle) {
        if (!isRecording) return

        // For example, after a reset the fourth call is the first one that reaches the duplicate
        // check.
        counter++
        if (counter < 4) return

        // Repeats are kept only under TT2.developerOverride; a skipped repeat leaves the counter
        // at four or more, so every later call is checked until the position moves.
        if (navBundle.position.copy() == latestPosition && !TT2.developerOverride) return
        counter = 0
        latestPosition = navBundle.position.copy()

        // With no floor level set, the position still becomes latestPosition but is not buffered.
        floorLevelId?.let {
            recordPosition(rtlsOptionsId = it, navBundle = navBundle)
        }
    }

    private fun recordPosition(rtlsOptionsId: Long, navBundle: NavBundle) {
        val recordedPosition = RecordedPosition(
            x = navBundle.position.x,
            y = navBundle.position.y,
            timestamp = navBundle.timestamp.toAnalyticsDateFormat()
        )

        // Adds to the existing list for this floor, or creates the list and then adds.
        recordedMLPositions[rtlsOptionsId.toString()]?.add(recordedPosition)
            ?: run {
                recordedMLPositions[rtlsOptionsId.toString()] = mutableListOf()
                recordedMLPositions[rtlsOptionsId.toString()]?.add(recordedPosition)
            }

        if (checkIfPartialPersist()) {
            persistData(recordedMLPositions)
            // A new map is assigned instead of clearing, because the coroutine started by
            // persistData still reads the old one.
            recordedMLPositions = mutableMapOf()
        }
    }

    private fun checkIfPartialPersist(): Boolean {
        // Strictly greater: with the default of 100, the save starts at the 101st position.
        return recordedMLPositions.entries.sumOf { it.value.size } > uploadThreshold
    }

    private fun persistData(positions: Map<String, List<RecordedPosition>>) {
        // The save is started without waiting; this method returns before it completes.
        scope.launch {
            saveRecordedMLPositionsUseCase(visitSessionId, positions)
        }
    }

    fun startCollectingMLPositions() {
        isRecording = true
    }

    fun stopCollectingMLPositions() {
        isRecording = false
    }

    fun onStopVisit() {
        stopCollectingMLPositions()
        // A map that is not empty always holds at least one position, so the flush never sends an
        // empty batch.
        if(recordedMLPositions.isNotEmpty()) persistData(recordedMLPositions)
        recordedMLPositions = mutableMapOf()
    }
}
