/*
 * Fetches shelf groups for one RTLS option directly from ShelfRepository as a suspend call,
 * without the retry or empty-list fallback used by the other shelf use cases.
 */
package se.daltaria.tt2.internal.core.domain.usecase.shelf

import javax.inject.Inject
import se.daltaria.tt2.internal.core.data.repository.ShelfRepository
import se.daltaria.tt2_domain.model.central.shelves.ShelfGroup

internal class GetShelvesUseCase @Inject constructor(
    private val shelfRepository: ShelfRepository
) {

    suspend operator fun invoke(rtlsOptionsId: Long): List<ShelfGroup> {
        return shelfRepository.getShelfGroups(
            rtlsOptionsId = rtlsOptionsId
        )
    }
}
