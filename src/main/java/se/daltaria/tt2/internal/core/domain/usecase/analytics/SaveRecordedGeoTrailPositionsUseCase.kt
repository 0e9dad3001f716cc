/*
 * Persists a visit session's recorded geo trail. If a folder name is given, it first streams the
 * full GPS and full TT2 tag lists to a session file. It then converts every tag's positions into
 * database entities, stamps the session's stop time, and inserts the positions. The session update
 * and the insert sit in separate try blocks, so a failure in one does not stop the other, and both
 * only log.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics

import javax.inject.Inject
import se.daltaria.tt2.internal.core.common.extensions.toAnalyticsDateFormat
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao
import se.daltaria.tt2.internal.core.database.dao.RecordedGeoPositionDao
import se.daltaria.tt2.internal.core.database.model.positions.RecordedGeoPositionEntity
import se.daltaria.tt2.pub.controllers.sessionfilemanager.SessionFileManager
import se.daltaria.tt2_domain.model.stat.geopositions.RecordedGeoPositionDTO

internal class SaveRecordedGeoTrailPositionsUseCase @Inject constructor(
    private val sessionDao: AnalyticSessionDao,
    private val recordedGeoPositionDao: RecordedGeoPositionDao,
    private val sessionFileManager: SessionFileManager
) {

    suspend operator fun invoke(
        visitSessionId: String,
        positions: Map<String, List<RecordedGeoPositionDTO>>,
        visitSessionFolderName: String?
    ) {

        // With no folder name, file streaming is skipped but the database steps still run. A
        // missing tag key yields an empty list instead of skipping the stream call.
        if (visitSessionFolderName != null) {
            val gpsPositions: List<RecordedGeoPositionDTO> =
                positions[RecordedGeoPositionDTO.Tag.FULL_GPS.key] ?: emptyList()
            val tt2Positions: List<RecordedGeoPositionDTO> =
                positions[RecordedGeoPositionDTO.Tag.FULL_TT2.key] ?: emptyList()

            sessionFileManager.streamToFile(
                visitSessionFolderName,
                gpsPositions,
                tt2Positions
            )
        }

        val allTrailPositionsList = mutableListOf<RecordedGeoPositionEntity>()
        // Every tag in the map is stored, not only the two that are streamed to file, and each
        // entity keeps its tag key. For example, two tags holding 3 and 2 positions give 5
        // entities.
        positions.forEach { (tag, tagPositions) ->
            tagPositions.forEach {
                // lngLat is read as longitude at index 0 and latitude at index 1.
                allTrailPositionsList.add(
                    RecordedGeoPositionEntity(
                        id = 0,
                        analyticSessionId = visitSessionId,
                        tag = tag,
                        airPressure = it.airPressure,
                        longitude = it.lngLat[0],
                        latitude = it.lngLat[1],
                        timestamp = it.timestamp,
                        requestId = null
                    )
                )
            }
        }

        try {
            // If no session row exists for this ID, the stop-time update is skipped without any
            // log.
            sessionDao.getAnalyticSessionEntity(analyticSessionId = visitSessionId)?.let { entity ->
                val newEntity = entity.copy(
                    stopTime = System.currentTimeMillis().toAnalyticsDateFormat()
                )
                sessionDao.update(newEntity)
            }
        } catch (e: Exception) {
            TT2Log.w("SaveRecordedGeoTrailPositionsUseCase.error :", e)
        }


        try {
            recordedGeoPositionDao.insertOrReplace(allTrailPositionsList)
        } catch (e: Exception) {
            TT2Log.w("SaveRecordedGeoTrailPositionsUseCase.error :", e)
        }

    }

}
