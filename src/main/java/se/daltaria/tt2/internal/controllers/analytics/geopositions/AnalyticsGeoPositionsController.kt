package se.daltaria.tt2.internal.controllers.analytics.geopositions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import se.daltaria.tt2.internal.core.common.extensions.toAnalyticsDateFormat
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveRecordedGeoTrailPositionsUseCase
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.NavBundle
import se.daltaria.tt2_domain.model.stat.geopositions.RecordedGeoPositionDTO

/**
 * Collects timestamped positions grouped per floor and uploads them once more than
 * [uploadThreshold] positions have been collected, or when the visit stops.
 *
 * Client calls startCollectingGeoPositions() to start recording.
 * When a new position is received [onNewPosition] should be called.
 * A floor level has to be set through [setFloorLevel], positions received before that
 * are not recorded since they cannot be attached to a floor.
 */
internal class AnalyticsGeoPositionsController(
	private val saveRecordedGeoTrailPositionsUseCase: SaveRecordedGeoTrailPositionsUseCase,
	val visitSessionId: String,
	private val uploadThreshold: Int = 100
) {
	private val TAG = "AnalyticsGeoPositionsController"

	private val scope = CoroutineScope(Dispatchers.IO)
	private var isRecording = false
	private var floorLevelId: Long? = null
	private var latestPosition: CoordinateF? = null

	/**
	 * Keyed "floor-<floor level id>"; each key holds the positions recorded on that floor, in
	 * arrival order.
	 */
	private var recordedGeoPositions = mutableMapOf<String, MutableList<RecordedGeoPositionDTO>>()

	fun setFloorLevel(floorLevel: Long) {
		floorLevelId = floorLevel
	}

	fun onNewPosition(navBundle: NavBundle) {
		if (isRecording) {
			// The latest position is kept even when no floor level is set yet, though it is then
			// not recorded.
			latestPosition = navBundle.position.copy()
			floorLevelId?.let { recordPosition(rtlsOptionsId = it, navBundle) }
		}
	}

	private fun recordPosition(rtlsOptionsId: Long, navBundle: NavBundle) {
		val longLatCoord = navBundle.lngLatCoordinate
		// A bundle without a longitude/latitude coordinate is dropped without being recorded.
		longLatCoord?.let {
			val recordedGeoPositionDTO = RecordedGeoPositionDTO(
				airPressure = 0.0,
				timestamp = navBundle.timestamp.toAnalyticsDateFormat(),
				lngLat = listOf(
					longLatCoord.x, longLatCoord.y
				)
			)

			val requestList = recordedGeoPositions["floor-$rtlsOptionsId"]
			requestList?.add(recordedGeoPositionDTO) ?: run {
				recordedGeoPositions["floor-$rtlsOptionsId"] = mutableListOf()
				recordedGeoPositions["floor-$rtlsOptionsId"]?.add(recordedGeoPositionDTO)
			}

			// The check runs after the add, so an upload carries uploadThreshold + 1 positions
			// (101 with the default of 100).
			if (checkIfPartialPersist()) {
				persistData(recordedGeoPositions)
				// A new map is assigned instead of clearing, because the launched upload still
				// holds the old map.
				recordedGeoPositions = mutableMapOf()
			}
		}
	}

	private fun checkIfPartialPersist(): Boolean {
		var totalPositions = 0

		for (recordedTrailPositions in recordedGeoPositions) {
			totalPositions += recordedTrailPositions.value.size
		}

		return totalPositions > uploadThreshold
	}

	private fun persistData(recordedGeoPositions: Map<String, List<RecordedGeoPositionDTO>>) {
		scope.launch {
			saveRecordedGeoTrailPositionsUseCase(
				visitSessionId = visitSessionId,
				positions = recordedGeoPositions,
				visitSessionFolderName = null
			)
		}
	}

	fun startCollectingGeoPositions() {
		isRecording = true
	}

	fun stopCollectingGeoPositions() {
		isRecording = false
	}

	fun onStopVisit() {
		stopCollectingGeoPositions()
		// Stopping first keeps new positions from being added while the remaining ones are handed
		// to the upload.
		if (recordedGeoPositions.isNotEmpty()) persistData(recordedGeoPositions)
		recordedGeoPositions = mutableMapOf()
	}
}
