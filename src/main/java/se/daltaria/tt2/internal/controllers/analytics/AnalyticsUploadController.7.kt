package se.daltaria.tt2.internal.controllers.analytics

import se.daltaria.tt2.internal.controllers.analytics.uploaders.AnalyticsScanEventUploader
import se.daltaria.tt2.internal.controllers.analytics.uploaders.AnalyticsSyncEventUploader
import se.daltaria.tt2.internal.controllers.analytics.uploaders.AnalyticsTriggerEventUploader
import se.daltaria.tt2.internal.controllers.analytics.uploaders.AnalyticsVisitScoreUploader
import se.daltaria.tt2.internal.controllers.analytics.uploaders.AnalyticsZoneSummaryUploader
import se.daltaria.tt2.internal.controllers.analytics.uploaders.RecordedGeoPositionsUploader
import se.daltaria.tt2.internal.controllers.analytics.uploaders.RecordedMLPositionsUploader
import se.daltaria.tt2.internal.controllers.analytics.uploaders.RecordedPositionsUploader
import se.daltaria.tt2.internal.core.database.model.AnalyticSessionWithData
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient

internal class AnalyticsUploadController {

    // For each session, uploads the entities that carry a request id (grouped per request id)
    // and then deletes the entities returned by the uploaders from the database.
    private suspend fun uploadDataWithRequestIds(
        client: TT2AnalyticsClient,
        visitData: List<AnalyticSessionWithData>
    ) {

        // Sessions are handled one after another, and within a session each kind is uploaded and
        // its uploaded entities deleted before the next kind starts, so a failure part-way leaves
        // earlier kinds already removed and later kinds still stored.
        for (sessionData in visitData) {

            // Entities without a request id are skipped here and stay in the database; grouping
            // sends one upload per request id, so a session with ids A, A, B makes two calls, one
            // with two positions and one with one.
            val recordedPositionResults = sessionData.recordedPositions
                .filter { it.requestId != null }
                .groupBy { it.requestId!! }
                .map { (requestId, positions) ->
                    RecordedPositionsUploader(
                        client = client,
                        visitId = sessionData.analyticSession.visitId!!,
                        requestId = requestId,
                        entities = positions
                    ).execute()
                }

            // Only what the uploaders return is deleted, so entities from a group whose upload
            // returned nothing stay stored for a later pass.
            val positionsToDelete = recordedPositionResults.flatten()

            // The delete step runs only when something came back, so an empty result never issues
            // a database call.
            if (positionsToDelete.isNotEmpty()) {

                deleteDbEntities(
                    entities = positionsToDelete,
                    dbCall = deletePositionsCallback(sessionData, this)
                )
            }

            val recordedMLPositionResults = sessionData.recordedMLPositions
                .filter { it.requestId != null }
                .groupBy { it.requestId!! }
                .map { (requestId, positions) ->
                    RecordedMLPositionsUploader(
                        client = client,
                        visitId = sessionData.analyticSession.visitId!!,
                        requestId = requestId,
                        entities = positions
                    ).execute()
                }

            val mlPositionsToDelete = recordedMLPositionResults.flatten()

            if (mlPositionsToDelete.isNotEmpty()) {

                deleteDbEntities(
                    entities = mlPositionsToDelete,
                    dbCall = deleteMlPositionsCallback(sessionData, this)
                )
            }

            val recordedGeoPositionResults = sessionData.recordedGeoPositions
                .filter { it.requestId != null }
                .groupBy { it.requestId!! }
                .map { (requestId, positions) ->
                    RecordedGeoPositionsUploader(
                        client = client,
                        visitId = sessionData.analyticSession.visitId!!,
                        requestId = requestId,
                        entities = positions
                    ).execute()
                }

            val geoPositionsToDelete = recordedGeoPositionResults.flatten()

            if (geoPositionsToDelete.isNotEmpty()) {

                deleteDbEntities(
                    entities = geoPositionsToDelete,
                    dbCall = deleteGeoPositionsCallback(sessionData, this)
                )
            }

            val syncEventResults = sessionData.analyticsSyncEvents
                .filter { it.requestId != null }
                .groupBy { it.requestId!! }
                .map { (requestId, events) ->
                    AnalyticsSyncEventUploader(
                        client = client,
                        visitId = sessionData.analyticSession.visitId!!,
                        requestId = requestId,
                        events = events
                    ).execute()
                }

            val syncEventsToDelete = syncEventResults.flatten()

            if (syncEventsToDelete.isNotEmpty()) {

                deleteDbEntities(
                    entities = syncEventsToDelete,
                    dbCall = deleteSyncEventsCallback(sessionData, this)
                )
            }

            val scanEventResults = sessionData.scanEvents
                .filter { it.requestId != null }
                .groupBy { it.requestId!! }
                .map { (requestId, events) ->
                    AnalyticsScanEventUploader(
                        client = client,
                        visitId = sessionData.analyticSession.visitId!!,
                        requestId = requestId,
                        entities = events
                    ).execute()
                }

            val scanEventsToDelete = scanEventResults.flatten()

            if (scanEventsToDelete.isNotEmpty()) {

                deleteDbEntities(
                    entities = scanEventsToDelete,
                    dbCall = deleteScanEventsCallback(sessionData, this)
                )
            }

            // Zone summaries are not grouped: each summary with a request id is uploaded on its
            // own, so five summaries mean five calls even when they share a request id.
            val zoneSummaryResults = sessionData.zoneSummaries
                .filter { it.requestId != null }
                .map { summary ->
                    AnalyticsZoneSummaryUploader(
                        client = client,
                        visitId = sessionData.analyticSession.visitId!!,
                        requestId = summary.requestId!!,
                        entity = summary
                    ).execute()
                }

            // Each single-summary upload still returns a list, which is flattened here before
            // deletion just like the grouped kinds.
            val zoneEntitiesToDelete = zoneSummaryResults.flatten()

            if (zoneEntitiesToDelete.isNotEmpty()) {

                deleteDbEntities(
                    entities = zoneEntitiesToDelete,
                    dbCall = deleteZoneSummariesCallback(sessionData, this)
                )
            }

            // Visit scores need no request id; an empty list becomes null so no upload is
            // attempted for a session without scores.
            val sessionVisitScores = sessionData.visitScores.let { if (it.isNotEmpty()) it else null }

            if (sessionVisitScores != null) {

                // All of a session's visit scores go in one upload rather than one per request id.
                val uploadedVisitScores = AnalyticsVisitScoreUploader(
                    client = client,
                    visitId = sessionData.analyticSession.visitId!!,
                    visitScores = sessionVisitScores
                ).execute()

                // As with the other kinds, only the scores the uploader returns are removed from
                // the database.
                if (uploadedVisitScores.isNotEmpty()) {
                    deleteDbEntities(
                        entities = uploadedVisitScores,
                        dbCall = deleteVisitScoresCallback(sessionData, this)
                    )
                }
            }

            val triggerEventsToUpload = sessionData.triggerEvents
                .filter { it.requestId != null }
                .groupBy { it.requestId!! }
                .map { (requestId, events) ->
                    AnalyticsTriggerEventUploader(
                        client = client,
                        visitId = sessionData.analyticSession.visitId!!,
                        requestId = requestId,
                        events = events
                    ).execute()
                }

            val uploadedTriggerEvents = triggerEventsToUpload.flatten()

            if (uploadedTriggerEvents.isNotEmpty()) {

                deleteDbEntities(
                    entities = uploadedTriggerEvents,
                    dbCall = deleteTriggerEventsCallback(sessionData, this)
                )
            }
        }
    }
}
