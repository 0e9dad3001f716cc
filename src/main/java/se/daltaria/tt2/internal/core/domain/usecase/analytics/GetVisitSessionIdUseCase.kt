/*
 * Returns the analytics repository's currentVisitSessionId, a nullable String read again on every
 * invocation, so callers must handle null.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics

import javax.inject.Inject
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository

class GetVisitSessionIdUseCase @Inject constructor(
    val analyticsRepository: AnalyticsRepository
) {
    operator fun invoke(): String? {
        return analyticsRepository.currentVisitSessionId
    }
}
