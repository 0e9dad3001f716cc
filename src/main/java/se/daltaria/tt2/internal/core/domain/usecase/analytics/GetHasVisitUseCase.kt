/*
 * Reads the analytics repository's hasVisit flag once per call, giving a snapshot rather than an
 * observable stream.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics

import javax.inject.Inject
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository

class GetHasVisitUseCase @Inject constructor(
    val analyticsRepository: AnalyticsRepository
) {
    operator fun invoke(): Boolean {
        return analyticsRepository.hasVisit
    }
}
