/*
 * Stops an analytics visit and emits a single NetworkResult describing how it went. It stamps the
 * local session row with a stop time, clears the repository's VPS session id, then asks the
 * analytics API to stop the visit and marks the row as stopped on the server. Local database
 * errors are only logged. Exceptions from the remote call become a Failure, and a missing API
 * gives a Failure without any server call.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics

import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import se.daltaria.tt2.internal.core.common.extensions.asTT2NetworkException
import se.daltaria.tt2.internal.core.common.extensions.toAnalyticsDateFormat
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.common.utils.retry
import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao
import se.daltaria.tt2_domain.datasource.remote.api.NetworkResult
import se.daltaria.tt2_domain.datasource.remote.api.TT2NetworkException

internal class StopVisitUseCase @Inject constructor(
    val analyticsRepository: AnalyticsRepository,
    val storeRepository: StoreRepository,
    val analyticSessionDao: AnalyticSessionDao
) {
    /**
     * A null visitSessionId skips both row updates, and a null visitId skips the server call. For
     * example, invoke(null, null) only resets the session id and emits Success when an API exists.
     */
    suspend operator fun invoke(visitId: Long?, visitSessionId: String?): Flow<NetworkResult<String>> =
        flow<NetworkResult<String>> {
            runCatching<NetworkResult<String>> {
                val time = System.currentTimeMillis().toAnalyticsDateFormat()

                TT2Log.d("TT2.StopVisitUseCase stopping visit: $visitId, $visitSessionId")

                try {
                    // When no row exists for the session id, entity is null and nothing is
                    // written.
                    val entity = visitSessionId?.let {
                        analyticSessionDao.getAnalyticSessionEntity(it)?.copy(
                            stopTime = time
                        )
                    }

                    entity?.let { analyticSessionDao.update(it) }
                } catch (e: Exception) {
                    TT2Log.w("StopVisitUseCase.error :", e)
                }

                // Runs even if the local stop-time update above failed.
                analyticsRepository.resetVPSSessionId()

                TT2Log.d("TT2.StopVisitUseCase stopping visit: $visitId")

                val api = storeRepository.getAnalyticsApi()
                if (api == null) {
                    // Returns here so no Success is emitted after the Failure.
                    return@runCatching NetworkResult.Failure(
                        TT2NetworkException.BadRequestException(
                            "There is Data server api connection",
                            null
                        )
                    )
                }

                // Without a visit id there is nothing to stop remotely, the result is still a success
                if (visitId != null) {
                    // With session "abc", the id is "abc-stopVisit", the same on every call for
                    // that session. Without a session, each call gets a fresh random UUID.
                    val requestId = when {
                        visitSessionId != null -> "$visitSessionId-stopVisit"
                        else -> UUID.randomUUID()
                            .toString()
                    }

                    // An exception leaving this block skips the hasStoppedVisitOnServer update.
                    // runCatching turns it into an emitted Failure.
                    retry(2) {
                        api.stopVisit(
                            visitId = visitId,
                            requestId = requestId,
                            timestamp = time,
                        )
                    }

                    TT2Log.d("TT2.StopVisitUseCase visit stopped: $visitId")

                    // The entity is read again rather than reusing the earlier copy, so the stored
                    // stopTime is kept when hasStoppedVisitOnServer is set.
                    try {
                        val successEntity = visitSessionId?.let {
                            analyticSessionDao.getAnalyticSessionEntity(it)?.copy(
                                hasStoppedVisitOnServer = true
                            )
                        }

                        successEntity?.let { analyticSessionDao.update(it) }
                    } catch (e: Exception) {
                        TT2Log.w("StopVisitUseCase.error :", e)
                    }
                }

                // Reached only when the API exists and any server call returned without throwing.
                NetworkResult.Success("Success")
            }.fold(
                onSuccess = { emit(it) },
                onFailure = {
                    TT2Log.d("TT2.StopVisitUseCase stopVisit: failed, non fatal")
                    emit(NetworkResult.Failure(it.asTT2NetworkException()))
                }
            )
        }
}
