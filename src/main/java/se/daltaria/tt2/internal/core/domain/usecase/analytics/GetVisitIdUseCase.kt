/*
 * Reads the analytics repository's visitID once per call, so the result can be null and is not
 * observable.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics

import javax.inject.Inject
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository

class GetVisitIdUseCase @Inject constructor(
    val analyticsRepository: AnalyticsRepository
){
    operator fun invoke(): Long? {
        return analyticsRepository.visitID
    }
}
