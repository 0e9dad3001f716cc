/*
 * Hands out the repository's observable GNSS settings, so callers can react to each change. The
 * repository's LiveData is returned unchanged.
 */
package se.daltaria.tt2.internal.core.domain.usecase.positionkit

import androidx.lifecycle.LiveData
import javax.inject.Inject
import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository
import se.daltaria.tt2.pub.positionkit.settings.GNSSSettings

class GetGNSSSettingsLiveDataUseCase @Inject constructor(private val repository: PositionKitRepository) {
    operator fun invoke(): LiveData<GNSSSettings> {
        return repository.gnssSettingsLiveData
    }
}
