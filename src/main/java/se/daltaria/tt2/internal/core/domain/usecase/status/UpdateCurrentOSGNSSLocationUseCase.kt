/*
 * Hands an Android Location, or null, to StatusRepository's currentOSGNSSLocation; no conversion
 * to LngLat happens in this class, and nothing is checked.
 */
package se.daltaria.tt2.internal.core.domain.usecase.status

import android.location.Location

import javax.inject.Inject

import se.daltaria.tt2.internal.core.data.repository.status.StatusRepository

internal class UpdateCurrentOSGNSSLocationUseCase @Inject constructor(
    private val statusRepository: StatusRepository
) {
    operator fun invoke(currentLocation: Location?) {
        statusRepository.currentOSGNSSLocation = currentLocation
    }
}
