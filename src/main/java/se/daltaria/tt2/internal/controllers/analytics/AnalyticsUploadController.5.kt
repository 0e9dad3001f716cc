package se.daltaria.tt2.internal.controllers.analytics

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao
import se.daltaria.tt2.internal.core.database.dao.MagMappingDataDao
import se.daltaria.tt2.internal.core.database.dao.ReplayCrashDao
import se.daltaria.tt2.internal.core.database.dao.ReplayDataDao
import se.daltaria.tt2.internal.core.database.dao.ReplayTagsDao
import se.daltaria.tt2.internal.core.database.model.AnalyticSessionWithData
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetVisitSessionIdUseCase
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient
import se.daltaria.tt2_domain.model.stat.DeviceInformation

class AnalyticsUploadController(

    private val analyticSessionDao: AnalyticSessionDao,
    private val replayDataDao: ReplayDataDao,
    private val replayTagsDao: ReplayTagsDao,
    private val replayCrashDao: ReplayCrashDao,
    private val magMappingDataDao: MagMappingDataDao,
    private val getVisitSessionIdUseCase: GetVisitSessionIdUseCase,
) {

    /**
     * This function removes all completed sessions with no data
     */
    private suspend fun cleanupCompletedSessionsWithNoData(
        client: TT2AnalyticsClient,
        visitData: List<AnalyticSessionWithData>
    ): List<String> {
        // The current session is never removed
        val currentSessionId = getVisitSessionIdUseCase()

        TT2Log.d(
            "AnalyticsUploadController.cleanupCompletedSessionsWithNoData: " +
                    "[$currentSessionId] ${visitData.map { it.analyticSession.id.take(6) }}"
        )

        // Builds a new list per match; the order of visitData is kept in the result.
        val sessionsToRemove = visitData.fold(listOf<AnalyticSessionWithData>()) { acc, it ->
            val sessionId = it.analyticSession.id

            // A session is deleted only when every check holds: not the current session, no
            // attached data, zero rows in each replay, tag, magnetic mapping and crash table, and
            // both tag update and visit stop confirmed on the server. The cheap in-memory checks
            // come first so the DAO counts run only for candidates.
            val shouldRemoveSession = currentSessionId != sessionId
                    && it.isEmpty()
                    && replayDataDao.count(sessionId) == 0
                    && replayTagsDao.count(sessionId) == 0
                    && magMappingDataDao.count(sessionId) == 0
                    && replayCrashDao.count(sessionId) == 0
                    && it.analyticSession.hasUpdatedTagsOnServer
                    && it.analyticSession.hasStoppedVisitOnServer

            if (shouldRemoveSession) acc + it
            else acc
        }.map { it.analyticSession }

        val removedSessionIds = sessionsToRemove.map { it.id }

        TT2Log.d("AnalyticsUploadController.cleanupCompletedSessionsWithNoData: ${removedSessionIds.map { it.take(6) }} ")

        // Deletes by id in one call; an empty list is still passed through when nothing qualifies.
        analyticSessionDao.delete(removedSessionIds)
        return removedSessionIds
    }

    /**
     * This function creates visits to the sessions that are missing a visit
     */
    private suspend fun createVisitsForSessionsWithNoVisitId(
        client: TT2AnalyticsClient,
        visitData: List<AnalyticSessionWithData>
    ) {
        // Only sessions without a visit id are started, which keeps a session from getting two
        // visits.
        val visitsStarted = visitData.filter { it.analyticSession.visitId == null }
            .mapNotNull { data: AnalyticSessionWithData ->
                try {
                    val it = data.analyticSession
                    val visitId = client.startVisit(
                        analyticsStoreId = it.analyticsStoreId,
                        requestId = it.requestId,
                        it.startTime,
                        it.stopTime,
                        it.tags,
                        it.metadata,
                        DeviceInformation(
                            it.deviceInformation.operatingSystem,
                            it.deviceInformation.osVersion,
                            it.deviceInformation.appVersion,
                            it.deviceInformation.deviceModel
                        )
                    )
                    // The visit id is stored on the session and persisted right away, so a later
                    // failure for another session does not lose it and the session is not started
                    // again next run.
                    it.visitId = visitId
                    analyticSessionDao.update(it)
                    it.id to visitId
                } catch (ex: Exception) {
                    null
                }
            }.toMap()
        TT2Log.d("AnalyticsUploadController.createVisitsForSessionsWithNoVisitId $visitsStarted")
    }
}
