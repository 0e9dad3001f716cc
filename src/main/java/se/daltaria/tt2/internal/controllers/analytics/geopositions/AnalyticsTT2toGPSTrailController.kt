/*
 * Buffers timestamped longitude/latitude positions in a map keyed by source tag and hands batches
 * to the save use case on an IO coroutine. Recording only happens between
 * startCollectingGeoTrailPositions and a stop call, so events arriving outside that window are
 * dropped. After a batch is launched, the buffer field is replaced with a new map, so the running
 * upload keeps the old map while later positions go into the new one. onStopVisit stops recording
 * and uploads whatever remains.
 */
package se.daltaria.tt2.internal.controllers.analytics.geopositions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitOutputEvent
import se.daltaria.tt2.internal.core.common.extensions.toAnalyticsDateFormat
import se.daltaria.tt2.internal.core.domain.usecase.analytics.SaveRecordedGeoTrailPositionsUseCase
import se.daltaria.tt2_domain.model.generic.LngLat
import se.daltaria.tt2_domain.model.stat.geopositions.RecordedGeoPositionDTO

/**
 * Compared to [AnalyticsGeoPositionsController] that groups positions per floor,
 * [AnalyticsTT2toGPSTrailController] groups positions by their source tag (TT2, GPS, OS GPS,
 * the GNSS source name and checkpoints).
 *
 * Client calls startCollectingGeoTrailPositions() to start recording. New locations should be
 * piped into [onNewLocation] for the system to be able to collect. Client ends recording by calling
 * [onStopVisit], which also saves any remaining positions.
 */
internal class AnalyticsTT2toGPSTrailController(
	private val saveRecordedGeoTrailPositionsUseCase: SaveRecordedGeoTrailPositionsUseCase,
	val visitSessionId: String,
	private val uploadThreshold: Int = 150,
	private val visitSessionFolderName: String?
) {
	companion object {
		private const val TAG = "AnalyticsTT2toGPSTrailController"
	}

	private val scope = CoroutineScope(Dispatchers.IO)
	private var isRecording = false

	/**
	 * Each list gets its first entry the moment it is created, so no key ever maps to an empty
	 * list.
	 */
	private var recordedTrailPositions = mutableMapOf<String, MutableList<RecordedGeoPositionDTO>>()

	fun onCheckpointLocation(lngLat: LngLat) {
		if (!isRecording) {
			return
		}

		// No threshold check happens here, so checkpoint entries are only uploaded with the next
		// onNewLocation batch or at onStopVisit.
		recordPosition(lngLat, "checkpoint") // todo, proper tag name?
	}

	fun onNewLocation(event: PositionKitOutputEvent.OnNewLngLatLocation) {
		if (!isRecording) {
			return
		}

		event.mlLocation?.let { loc ->
			recordPosition(loc.lngLat, RecordedGeoPositionDTO.Tag.FULL_TT2.key)
		}

		event.gnssLocation?.let { loc ->
			recordPosition(loc.lngLat, RecordedGeoPositionDTO.Tag.FULL_GPS.key)
			// Each GNSS location is stored twice, under FULL_GPS and under its source name, so it
			// adds two to the threshold count.
			recordPosition(loc.lngLat, loc.lngLat.source.name)
		}

		event.osGNSSLocation?.let { loc ->
			recordPosition(loc.lngLat, RecordedGeoPositionDTO.Tag.OS_GPS.key)
		}

		// The check runs once per event, after every source has been recorded, so one event can
		// add up to four entries before the batch is sent.
		if (checkIfPartialPersist()) {
			persistData(recordedTrailPositions)
			recordedTrailPositions = mutableMapOf()
		}
	}

	private fun recordPosition(lngLat: LngLat, tag: String) {
		val recordedGeoPosition = RecordedGeoPositionDTO(
			airPressure = 0.0,
			timestamp = lngLat.timestamp.toAnalyticsDateFormat(),
			lngLat = listOf(
				lngLat.longitude,
				lngLat.latitude
			)
		)

		val requestList = recordedTrailPositions[tag]
		requestList?.add(recordedGeoPosition) ?: run {
			recordedTrailPositions[tag] = mutableListOf()
			recordedTrailPositions[tag]?.add(recordedGeoPosition)
		}
	}

	private fun checkIfPartialPersist(): Boolean {
		var totalPositions = 0

		for (recordedTrailPositions in recordedTrailPositions) {
			totalPositions += recordedTrailPositions.value.size
		}

		// The comparison is strict: with the default of 150, a batch is sent only once the total
		// reaches 151 or more.
		return totalPositions > uploadThreshold
	}

	private fun persistData(recordedGeoPositions: Map<String, List<RecordedGeoPositionDTO>>) {
		scope.launch {
			saveRecordedGeoTrailPositionsUseCase(
				visitSessionId = visitSessionId,
				positions = recordedGeoPositions,
				visitSessionFolderName = visitSessionFolderName
			)
		}
	}

	fun startCollectingGeoTrailPositions() {
		isRecording = true
	}

	fun stopCollectingGeoTrailPositions() {
		isRecording = false
	}

	fun onStopVisit() {
		stopCollectingGeoTrailPositions()
		if (recordedTrailPositions.isNotEmpty()) persistData(recordedTrailPositions)
		recordedTrailPositions = mutableMapOf()
	}
}
