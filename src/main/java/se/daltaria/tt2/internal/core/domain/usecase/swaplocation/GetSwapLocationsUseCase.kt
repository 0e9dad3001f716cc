/*
 * Gives read access to the swap locations cached in the store repository, either all of them or
 * only those for one rtlsOptionsId.
 */
package se.daltaria.tt2.internal.core.domain.usecase.swaplocation

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2_domain.model.central.swaplocation.SwapLocation

internal class GetSwapLocationsUseCase @Inject constructor(
    private val storeRepository: StoreRepository
) {
    operator fun invoke(): List<SwapLocation>? {
        return storeRepository.swapLocations
    }
    /**
     * This returns null when nothing is cached, and an empty list when no location matches.
     */
    operator fun invoke(rtlsOptionsId: Long): List<SwapLocation>? {
        return storeRepository.swapLocations?.filter { it.rtlsOptionsId == rtlsOptionsId }
    }
}
