/*
 * Builds the visit analytics settings from the active store's position service settings, reading
 * each collection flag and threshold by its own key.
 */
package se.daltaria.tt2.internal.core.domain.usecase.analytics

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2_domain.analytics.VisitSettings

internal class GetAnalyticsSettingsUseCase @Inject constructor(
    private val storeRepository: StoreRepository
) {
    operator fun invoke(): VisitSettings {
        // Any exception while loading the active store is swallowed and handled like having no
        // store, so a failure here falls back to VisitSettings().
        val positionServiceSettings = try {
            storeRepository.getActiveStore()?.positionServiceSettings
        } catch (e: Exception) {
            null
        }
        // With no store or no settings, the result is VisitSettings() with its own defaults. With
        // settings, each missing key falls back per field: collection flags to true, the range
        // threshold to 10 and the distance threshold to 0.7. For example, a store that only sets
        // collectScanEvents to false gets every other flag true.
        return positionServiceSettings?.let {
            val analyticsSettings = VisitSettings(
                collectPositionEvents = it.getBoolValue("android_sdk_analytics_collectPositionEvents") ?: true,
                collectMLPositionEvents = it.getBoolValue("android_sdk_analytics_collectMLPositionEvents") ?: true,
                collectGeoPositionEvents = it.getBoolValue("android_sdk_analytics_collectGeoPositionEvents") ?: true,
                collectZoneEvents = it.getBoolValue("android_sdk_analytics_collectZoneEvents") ?: true,
                collectTriggerEvents = it.getBoolValue("android_sdk_analytics_collectTriggerEvents") ?: true,
                collectScanEvents = it.getBoolValue("android_sdk_analytics_collectScanEvents") ?: true,
                collectAccuracyEvents = it.getBoolValue("android_sdk_analytics_collectAccuracyEvents") ?: true,
                collectVisitScoreEvents = it.getBoolValue("android_sdk_analytics_collectVisitScoreEvents") ?: true,
                wayfindingRangeThreshold = it.getFloatValue("android_sdk_analytics_wayfindingRangeThreshold") ?: 10f,
                wayfindingDistanceThreshold = it.getFloatValue("android_sdk_analytics_wayfindingDistanceThreshold") ?: 0.7f
            )
            analyticsSettings
        } ?: VisitSettings()
    }
}
