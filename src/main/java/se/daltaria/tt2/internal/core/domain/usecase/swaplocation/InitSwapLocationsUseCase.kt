/*
 * Asks the store repository to initialise its swap locations and returns that call's result, which
 * the type allows to be null.
 */
package se.daltaria.tt2.internal.core.domain.usecase.swaplocation

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2_domain.model.central.swaplocation.SwapLocation

internal class InitSwapLocationsUseCase @Inject constructor(
    private val storeRepository: StoreRepository
) {
    suspend operator fun invoke(): List<SwapLocation>? {
        return storeRepository.initSwapLocations()
    }
}
