/*
 * Returns the position report interval from the active store's position service settings, or a
 * default when the lookup gives null.
 */
package se.daltaria.tt2.internal.core.domain.usecase.position

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.StoreRepository

internal class GetReportPositionIntervalUseCase @Inject constructor(
    private val storeRepository: StoreRepository,
) {
    /**
     * Used when the settings are missing or the key yields no value.
     */
    private val defaultReportInterval = 10_000L

    operator fun invoke(): Long {
        return storeRepository.getActiveStore().positionServiceSettings
            ?.getIntValue("android_sdk_reportDeviceLocationInterval")
            ?.toLong()
            ?: defaultReportInterval
    }
}
