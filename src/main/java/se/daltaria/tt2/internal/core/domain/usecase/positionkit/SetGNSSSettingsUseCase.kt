/*
 * Saves new GNSS settings in the repository. It then posts a SetConstellations event on the
 * default EventBus, carrying the current time in milliseconds and the settings' constellations.
 */
package se.daltaria.tt2.internal.core.domain.usecase.positionkit

import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import se.daltaria.tt2.internal.core.common.events.positionkit.PositionKitActionEvent
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.data.repository.positionkit.PositionKitRepository
import se.daltaria.tt2.pub.positionkit.settings.GNSSSettings

class SetGNSSSettingsUseCase @Inject constructor(private val repository: PositionKitRepository) {
    operator fun invoke(settings: GNSSSettings) {
        TT2Log.d("SetGNSSSettingsUseCase $settings")
        // The repository is updated before the event is posted, so the stored settings already
        // match the event when it goes out.
        repository.setGNSSSettings(settings)
        EventBus.getDefault().post(
            PositionKitActionEvent.Environment.SetConstellations(
                System.currentTimeMillis(),
                settings.constellations
            )
        )
    }
}
