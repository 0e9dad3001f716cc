/*
 * Decides whether a visit score meets the active store's accepted score limit and wraps the
 * verdict with the timestamp, both formatted and raw. It returns null instead of a rejected score
 * when reading the limit throws or gives no value.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.extensions.toAnalyticsDateFormat
import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2.internal.core.model.analytics.VisitScore

/**
 * Validate visit score base on store configuration
 */
internal class ValidateVisitScoreUseCase @Inject constructor(
    private val storeRepository: StoreRepository,
) {
    operator fun invoke(score: Int, timestamp: Long): VisitScore? {
        return try {
            storeRepository.getActiveStore().acceptedScoreLimit
        } catch (e: Exception) {
            null
        }?.let { scoreLimit ->
            VisitScore(
                isAccepted = score >= scoreLimit,
                score = score,
                timestamp = timestamp.toAnalyticsDateFormat(),
                systemTimestamp = timestamp
            )
        }
    }


}
