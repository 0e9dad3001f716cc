package se.daltaria.tt2.internal.core.domain.usecase.wifi

import se.daltaria.tt2.internal.core.data.repository.wifiaid.WifiAidRepository
import se.daltaria.tt2_domain.model.central.wifi.AccessPoint

/**
 * Updates local representation of current access point.
 *
 * @property wifiAidRepository
 */
class UpdateCurrentAccessPointUseCase(
    private val wifiAidRepository: WifiAidRepository
) {

    /**
     * Update local representation of current access point.
     *
     * @param accessPoint New representation of current access point, or null.
     */
    operator fun invoke(accessPoint: AccessPoint?) {
        // Null is passed through unchanged, so calling this with null clears the stored current
        // access point instead of keeping the previous one.
        wifiAidRepository.updateCurrentAccessPoint(accessPoint)
    }
}
