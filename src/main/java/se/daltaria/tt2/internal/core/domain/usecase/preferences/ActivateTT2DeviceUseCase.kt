/*
 * Assigns the device a random UUID as its id in TT2Preferences once; when an id is already stored
 * it only logs, so repeated calls keep the first id.
 */
package se.daltaria.tt2.internal.core.domain.usecase.preferences

import java.util.UUID
import javax.inject.Inject
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.datastore.TT2Preferences

/**
 * Use case for activating a TT2 device.
 *
 * @param tt2Preferences Preferences for device data.
 */
internal class ActivateTT2DeviceUseCase @Inject constructor(
    private val tt2Preferences: TT2Preferences
) {

    operator fun invoke() = if (tt2Preferences.TT2DeviceId != null) {
        TT2Log.d("ActivateTT2DeviceUseCase: Device already activated")
    } else {
        TT2Log.d("ActivateTT2DeviceUseCase: Activating device")
        // Random type 4 UUID in its 36-character hyphenated form.
        val id = UUID.randomUUID().toString()
        tt2Preferences.setTT2DeviceId(id)
    }
}
