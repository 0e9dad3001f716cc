/*
 * Reads shelf groups for one RTLS option from the repository cache without fetching, and turns a
 * missing (null) entry into an empty list.
 */
package se.daltaria.tt2.internal.core.domain.usecase.shelf

import javax.inject.Inject
import se.daltaria.tt2.internal.core.data.repository.ShelfRepository
import se.daltaria.tt2_domain.model.central.shelves.ShelfGroup

internal class GetCachedShelfGroupsUseCase @Inject constructor(
    private val shelfRepository: ShelfRepository
) {
    operator fun invoke(rtlsOptionsId: Long): List<ShelfGroup> {
        return shelfRepository.getCachedShelfGroups(
            rtlsOptionsId = rtlsOptionsId
        ).orEmpty()
    }
}
