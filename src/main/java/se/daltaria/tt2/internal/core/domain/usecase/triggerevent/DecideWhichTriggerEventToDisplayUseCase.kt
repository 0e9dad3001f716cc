/*
 * Picks at most one trigger event to show by running a list through a fixed chain of filters that
 * ends in a single share-of-voice choice.
 */
package se.daltaria.tt2.internal.core.domain.usecase.triggerevent

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.extensions.filterImageEvents
import se.daltaria.tt2.internal.core.common.extensions.filterProfileTags
import se.daltaria.tt2.internal.core.common.extensions.filterSingleShareOfVoice
import se.daltaria.tt2.internal.core.common.extensions.normalizeShareOfVoice
import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepository
import se.daltaria.tt2_domain.triggerevents.model.TriggerEvent

class DecideWhichTriggerEventToDisplayUseCase @Inject constructor(
    val userSettingsRepository: UserSettingsRepository,
) {
    operator fun invoke(
        triggerEvents: List<TriggerEvent>
    ): TriggerEvent? {
        with (triggerEvents) {
            // The profile is read on every call. Normalising runs only on what the first two
            // filters keep, so it sees only image events for that profile.
            return filterImageEvents()
                .filterProfileTags(userSettingsRepository.getCurrentProfile())
                .normalizeShareOfVoice()
                .filterSingleShareOfVoice()
        }
    }
}
