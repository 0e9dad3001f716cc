/*
 * Pairs service and performance settings as one immutable value, visible only inside this module.
 */
package se.daltaria.tt2.internal.core.model.positionkit

import se.daltaria.tt2.internal.core.model.performance.TT2PerformanceSettings

internal data class PositionKitSettings(
    val serviceSettings: ServiceSettings,
    val performanceSettings: TT2PerformanceSettings
)
