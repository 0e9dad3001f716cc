/*
 * Returns the global TT2.performanceSettings unchanged, logging it through TT2Log.d on every
 * invocation.
 */
package se.daltaria.tt2.internal.core.domain.usecase.performance

import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.model.performance.TT2PerformanceSettings
import se.daltaria.tt2.pub.TT2

class GetPerformanceSettingsUseCase {
    operator fun invoke(): TT2PerformanceSettings = TT2.performanceSettings
        .also {
            TT2Log.d("GetPerformanceSettingsUseCase: $it")
        }
}
