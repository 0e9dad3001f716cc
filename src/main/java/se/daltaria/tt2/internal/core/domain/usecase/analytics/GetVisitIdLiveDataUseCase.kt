/*
 * Exposes the analytics repository's visitIDLiveData, whose values are nullable Longs, so
 * observers must handle a null visit ID.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics

import androidx.lifecycle.LiveData
import javax.inject.Inject
import se.daltaria.tt2.internal.core.data.repository.analytics.AnalyticsRepository

class GetVisitIdLiveDataUseCase @Inject constructor(
    val analyticsRepository: AnalyticsRepository
) {
    operator fun invoke(): LiveData<Long?> {
        return analyticsRepository.visitIDLiveData
    }
}
