/*
 * Refreshes shelf groups for every RTLS option of the active store, then returns the repository's
 * whole cache keyed by option id.
 */
package se.daltaria.tt2.internal.core.domain.usecase.shelf

import javax.inject.Inject
import se.daltaria.tt2.internal.core.common.utils.retry
import se.daltaria.tt2.internal.core.data.repository.ShelfRepository
import se.daltaria.tt2.internal.core.data.repository.StoreRepository
import se.daltaria.tt2_domain.model.central.shelves.ShelfGroup

internal class GetAllShelfGroupsUseCase @Inject constructor(
    private val storesRepository: StoreRepository,
    private val shelfRepository: ShelfRepository
) {
    suspend operator fun invoke(): Map<Long, List<ShelfGroup>> {
        val activeStore = storesRepository.getActiveStore()
        // Each fetch goes through retry with times = 2, and its result is ignored. The fetches
        // only fill the cache that is read at the end.
        activeStore.rtlsOptionsList.forEach { rtlsOption ->
            retry<Unit>(
                times = 2,
                retryMessage = "GetAllShelfGroupsUseCase",
                block = {
                    shelfRepository.getShelfGroups(rtlsOption.id)
                }
            )
        }
        return shelfRepository.getCachedShelfGroups()
    }
}
