/*
 * Builds the position kit settings from the active store, the position kit parameters and the
 * performance settings, timing the work under debugTime. Store values fall back to defaults when
 * no active store can be read. The three override fields come from the position kit parameters,
 * not from the store.
 */
package se.daltaria.tt2.internal.core.domain.usecase.store

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.utils.debugTime
import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository
import se.daltaria.tt2.internal.core.domain.usecase.performance.GetPerformanceSettingsUseCase
import se.daltaria.tt2.internal.core.model.positionkit.PositionKitSettings
import se.daltaria.tt2.internal.core.model.positionkit.ServiceSettings
import se.daltaria.tt2_domain.model.central.location.Store

internal class GetPositionServiceSettingsUseCase @Inject constructor(
    private val storeRepository: StoreRepository,
    private val positionKitRepository: PositionKitRepository,
    private val getPerformanceSettingsUseCase: GetPerformanceSettingsUseCase
) {
    operator fun invoke(): PositionKitSettings {
        return debugTime("GetPositionServiceSettingsUseCase") {
            // Any throwable from getActiveStore is caught and turned into null, so settings are
            // still built when the store lookup fails.
            val store = try {
                storeRepository.getActiveStore()
            } catch (throwable: Throwable) {
                null
            }
            // Without a store, default PositionServiceSettings are used, and both the sensor and
            // WiFi recording flags default to true.
            val serviceSettings = ServiceSettings(
                settings = store?.positionServiceSettings
                    ?: Store.PositionServiceSettings(),
                positionKitParams = positionKitRepository.positionKitParams,
                hasSensorRecordingActive = store?.hasSensorRecordingActive ?: true,
                hasWiFiRecordingActive = store?.hasWiFiRecordingActive ?: true,
                uxPositionActivatedOverride = positionKitRepository.positionKitParams.confidencePositionSettings.useConfidencePosition,
                uxPositionConfidenceOverride = positionKitRepository.positionKitParams.confidencePositionSettings.confidenceLevel,
                angleOffsetGainDegPerMinOverride = positionKitRepository.positionKitParams.angleCorrectionSettings.angleCorrectionDegreePerMinute
            )
            // Performance settings are read on each call, after the service settings.
            val performanceSettings = getPerformanceSettingsUseCase()
            PositionKitSettings(serviceSettings, performanceSettings)
        }
    }
}
