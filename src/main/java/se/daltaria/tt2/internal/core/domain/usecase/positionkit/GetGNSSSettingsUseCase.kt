/*
 * Reads the GNSS settings the repository holds at call time. The result may be null because the
 * repository's value is nullable.
 */
package se.daltaria.tt2.internal.core.domain.usecase.positionkit

import javax.inject.Inject
import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository
import se.daltaria.tt2.pub.positionkit.settings.GNSSSettings

class GetGNSSSettingsUseCase @Inject constructor(private val repository: PositionKitRepository) {
    operator fun invoke(): GNSSSettings? {
        return repository.gnssSettings
    }
}
