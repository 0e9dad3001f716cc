/*
 * Samples incoming navigation positions while recording is on and buffers them per floor level for
 * saving under visitSessionId. onNewPosition thins the stream and recordPosition appends to the
 * buffer. Once the buffer passes uploadThreshold, it is handed to the save use case on an IO
 * coroutine and replaced with an empty map. Nothing is buffered until setFloorLevel and
 * startCollectingHeatMapData have both been called, and onStopVisit flushes what remains.
 */
package se.daltaria.tt2.internal.controllers.analytics.heatmap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import se.daltaria.tt2.internal.core.common.extensions.toAnalyticsDateFormat
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveRecordedPositionsUseCase
import se.daltaria.tt2.pub.TT2
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.NavBundle
import se.daltaria.tt2_domain.model.stat.RecordedPosition

internal class AnalyticsHeatmapController(
    private val saveRecordedPositionsUseCase: SaveRecordedPositionsUseCase,
    val visitSessionId: String,
    private val uploadThreshold: Int = 100
) {
    private val TAG = AnalyticsHeatmapController::class.java.simpleName

    /**
     * Counts calls since the last accepted sample; it is reset only when a sample is accepted.
     */
    private var counter: Int = 0

    private var floorLevelId: Long? = null
    private var isRecording: Boolean = false
    /**
     * Keyed by the floor level id as a string; a list is created only together with its first
     * position, so no list is empty.
     */
    private var recordedPositions: MutableMap<String, MutableList<RecordedPosition>> = mutableMapOf()
    private var latestPosition = CoordinateF()
    private val scope = CoroutineScope(Dispatchers.IO)

    fun setFloorLevel(floorLevel: Long) {
        floorLevelId = floorLevel
    }

    fun onNewPosition(navBundle: NavBundle) {
        if (!isRecording) return

        // Calls one to three after a reset return here; the fourth proceeds.
        counter++
        if (counter < 4) return

        // An unchanged position is skipped unless TT2.developerOverride is set; the counter is
        // left at four or more, so the next call is checked at once.
        if (navBundle.position.copy() == latestPosition && !TT2.developerOverride) return

        counter = 0
        latestPosition = navBundle.position.copy()

        // latestPosition is already updated, so without a floor level the sample is dropped and
        // the counter still restarts.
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

        recordedPositions[rtlsOptionsId.toString()]?.add(recordedPosition) ?: run {
            recordedPositions[rtlsOptionsId.toString()] = mutableListOf()
            recordedPositions[rtlsOptionsId.toString()]?.add(recordedPosition)
        }

        // With the default threshold of 100, this fires on the 101st buffered position in total
        // across all floors.
        if (checkIfPartialPersist()) {
            persistData(recordedPositions)
            // The buffer is replaced rather than cleared, so the map the launched save reads gets
            // no further additions.
            recordedPositions = mutableMapOf()
        }
    }

    private fun checkIfPartialPersist(): Boolean {
        return recordedPositions.entries.sumOf { it.value.size } > uploadThreshold
    }

    private fun persistData(positions: Map<String, List<RecordedPosition>>) {
        // The launch returns at once, so the save may still be running after this returns.
        scope.launch {
            saveRecordedPositionsUseCase(visitSessionId, positions)
        }
    }

    fun startCollectingHeatMapData() {
        isRecording = true
    }

    fun stopCollectingHeatMapData() {
        isRecording = false
    }

    /**
     * Recording stops before the final flush, so later positions are ignored until collection is
     * restarted.
     */
    fun onStopVisit() {
        stopCollectingHeatMapData()
        if(recordedPositions.isNotEmpty()) persistData(recordedPositions)
        recordedPositions = mutableMapOf()
    }
}
