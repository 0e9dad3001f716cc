package se.daltaria.tt2.internal.controllers.analytics

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.common.utils.retry
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao
import se.daltaria.tt2.internal.core.database.dao.MagMappingDataDao
import se.daltaria.tt2.internal.core.database.dao.ReplayCrashDao
import se.daltaria.tt2.internal.core.database.dao.ReplayDataDao
import se.daltaria.tt2.internal.core.database.dao.ReplayTagsDao
import se.daltaria.tt2.internal.core.database.model.AnalyticSessionEntity
import se.daltaria.tt2.internal.core.database.model.AnalyticSessionWithData
import se.daltaria.tt2.internal.core.domain.usecase.analytics.GetVisitSessionIdUseCase
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient

/**
 * Reconciles locally stored analytics sessions with the analytics server once they hold no pending
 * replay, tag, crash or magnetic mapping rows.
 */
internal class AnalyticsUploadController(
    private val analyticSessionDao: AnalyticSessionDao,
    private val replayDataDao: ReplayDataDao,
    private val replayTagsDao: ReplayTagsDao,
    private val replayCrashDao: ReplayCrashDao,
    private val magMappingDataDao: MagMappingDataDao,
    private val getVisitSessionIdUseCase: GetVisitSessionIdUseCase,
) {
    private suspend fun updateTags(
        client: TT2AnalyticsClient,
        visitId: Long,
        analyticSession: AnalyticSessionEntity,
        tags: Map<String, String>,
    ) {
        // A fresh token is fetched for every tag update, and each retry re-authenticates. The
        // connection is asserted non-null, which holds because of the connection filter above.
        client.updateTags(
            token = client.authenticate().body.token,
            visitId = visitId,
            connectionId = analyticSession.connection!!.SCCustomerId,
            tags = tags,
        )
    }

    // Marks completed, empty analytics sessions as stopped on the server and updates their tags there.
    private suspend fun updateCompletedSessions(
        client: TT2AnalyticsClient?,
        visitData: List<AnalyticSessionWithData>,
    ) {
        // The session currently in progress is left out, so only finished visits are stopped on
        // the server.
        val currentVisitSessionId = getVisitSessionIdUseCase.invoke()
        visitData
            .filter { data ->
                data.analyticSession.id != currentVisitSessionId &&
                        data.isEmpty() &&
                        replayDataDao.count(data.analyticSession.id) == 0 &&
                        replayTagsDao.count(data.analyticSession.id) == 0 &&
                        magMappingDataDao.count(data.analyticSession.id) == 0 &&
                        replayCrashDao.count(data.analyticSession.id) == 0
            }
            .map(AnalyticSessionWithData::analyticSession)
            .also { sessions ->
                client ?: return@also
                sessions
                    .filter {
                        // Only sessions recorded against this client's data server are handled;
                        // sessions with no connection or another server URL are skipped.
                        it.connection != null && it.connection?.dataServerUrl == client.baseUrl
                    }
                    .map { session ->
                        if (!session.hasStoppedVisitOnServer) {
                            // Sessions without a visit id never get a server visit, so both server
                            // steps are skipped for them.
                            session.visitId?.also { visitId ->
                                try {
                                    val startTimeMatchesStopTime = session.startTime == session.stopTime
                                    if (!startTimeMatchesStopTime) {
                                        // The call is retried per the shared retry helper; any
                                        // exception that still escapes is caught below and only
                                        // logged.
                                        retry(times = 2) {
                                            client.updateStopTime(
                                                visitId = visitId,
                                                stopTime = session.stopTime,
                                            )
                                        }
                                    } else {
                                        TT2Log.d("AnalyticsUploadController.updateCompletedSessions: "
                                                + "no need to update stop time on server for visitId=$visitId")
                                    }
                                    TT2Log.d("AnalyticsUploadController.updateCompletedSessions: "
                                            + "visit stopped success for visitId=$visitId")
                                    // This flag is set and saved even when the stop time was not
                                    // sent because it matched the start time. A failed stop skips
                                    // it, so that session is tried again on the next call.
                                    session.hasStoppedVisitOnServer = true
                                    analyticSessionDao.update(session)
                                } catch (e: Exception) {
                                    TT2Log.w("AnalyticsUploadController.updateCompletedSessions: "
                                            + "stop visit failed for visitId=$visitId", e)
                                }
                            }
                        }
                        // Unlike the stop step, nothing records a successful tag update here, so
                        // this block runs again for the same session on every call.
                        if (!session.hasUpdatedTagsOnServer) {
                            session.visitId?.also { visitId ->
                                session.tags?.also { tags ->
                                    try {
                                        retry(times = 2) { updateTags(client, visitId, session, tags) }
                                    } catch (e: Exception) {
                                        TT2Log.w("AnalyticsUploadController.updateCompletedSessions: "
                                                + "tags update failed for visitId=$visitId", e)
                                    }
                                }
                                TT2Log.d("AnalyticsUploadController.updateCompletedSessions: tags updated")
                            }
                        }
                    }
            }
    }
}
