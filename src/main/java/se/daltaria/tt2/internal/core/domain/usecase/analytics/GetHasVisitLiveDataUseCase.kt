/*
 * Exposes the analytics repository's hasVisitLiveData through an injectable, invokable object,
 * reading the repository property again on each call.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics

import androidx.lifecycle.LiveData
import javax.inject.Inject
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository

class GetHasVisitLiveDataUseCase @Inject constructor(
    val analyticsRepository: AnalyticsRepository
) {
    operator fun invoke(): LiveData<Boolean> {
        return analyticsRepository.hasVisitLiveData
    }
}
