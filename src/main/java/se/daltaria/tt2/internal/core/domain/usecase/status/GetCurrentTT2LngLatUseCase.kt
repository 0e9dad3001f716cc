/*
 * Reads the TT2 LngLat from StatusRepository on each call and returns it unchanged, or null when
 * the repository holds none.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository
import se.daltaria.tt2_domain.model.generic.LngLat

internal class GetCurrentTT2LngLatUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {
    operator fun invoke(): LngLat? {
        return statusRepository.currentTT2LngLat
    }
}
