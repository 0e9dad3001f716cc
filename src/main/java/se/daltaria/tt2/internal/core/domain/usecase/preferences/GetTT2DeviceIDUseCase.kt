package se.daltaria.tt2.internal.core.domain.usecase.preferences

import javax.inject.Inject
import se.daltaria.tt2.internal.core.datastore.TT2Preferences

/**
 * Use case for getting TT2 device ID.
 *
 * @param tt2Preferences Preferences for device data.
 */
internal class GetTT2DeviceIDUseCase @Inject constructor(
    private val tt2Preferences: TT2Preferences
) {

    /**
     * Returns null until ActivateTT2DeviceUseCase has stored an ID.
     */
    operator fun invoke(): String? = tt2Preferences.TT2DeviceId
}
