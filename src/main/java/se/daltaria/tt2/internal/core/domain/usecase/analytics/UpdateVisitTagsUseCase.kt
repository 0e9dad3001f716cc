/*
 * Merges new visit tags into the analytics repository and into the stored analytic session for a
 * visit, and returns an OperationResult for the local write. The repository update runs first and
 * outside the try. It is therefore applied even when the session id is null, and an exception it
 * throws propagates instead of becoming a Failure.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.extensions.toAnalyticsDateFormat
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository
import se.daltaria.tt2.internal.core.database.dao.AnalyticSessionDao
import se.daltaria.tt2.internal.core.database.model.AnalyticSessionEntity
import se.daltaria.tt2_domain.model.generic.OperationResult

/**
 * Update tags in visit in local cache
 */
internal class UpdateVisitTagsUseCase @Inject constructor(
    val analyticsRepository: AnalyticsRepository,
    val storeRepository: StoreRepository,
    val analyticSessionDao: AnalyticSessionDao
) {
    /**
     * Success is also returned when no session row exists for the id. Only a null id or an
     * exception from the DAO gives Failure.
     */
    suspend operator fun invoke(
        visitSessionId: String?,
        tags: Map<String, String>,
        updateRepository : Boolean = true,
    ): OperationResult<String> {
        if(updateRepository) {
            analyticsRepository.updateTags(tags)
        }
        try {
            if(visitSessionId != null) {
                val existingSession : AnalyticSessionEntity? = analyticSessionDao.getAnalyticSessionEntity(visitSessionId)
                existingSession?.let {
                    // New tags overwrite stored values with the same key and keep the rest. For
                    // example, stored {a=1, b=2} plus {b=3} gives {a=1, b=3}. With no stored tags,
                    // the given map is used as is.
                    val tagMap = if(it.tags != null) {
                        it.tags.toMutableMap().apply {
                            tags.forEach { (key, value) -> put(key, value) }
                        }
                    }else {
                        tags
                    }
                    // Each tag update also moves the session's stop time to the moment of the
                    // update.
                    val updatedAnalyticSessionEntity = it.copy(
                        tags = tagMap,
                        stopTime = System.currentTimeMillis().toAnalyticsDateFormat(),
                    )
                    analyticSessionDao.update(updatedAnalyticSessionEntity)
                }
            }else {
                return OperationResult.Failure(
                    error = OperationResult.Error.Other(
                        message = "UpdateVisitTagsUseCase error: No visit Session id",
                        cause = Exception("No Visit session id"),
                    ),
                )
            }
        }catch(e: Exception) {
            // DAO read or update errors are logged and returned as a Failure that carries the
            // exception.
            TT2Log.w("UpdateVisitTagsUseCase.error :", e)
            return OperationResult.Failure(
                error = OperationResult.Error.Other(
                    message = "UpdateVisitTagsUseCase error:",
                    cause = e,
                ),
            )
        }
        return OperationResult.Success("Success")
    }

}
