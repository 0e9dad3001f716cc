/*
 * Narrows a list of trigger events to those to show, using the same image and profile filters as
 * the single-event use case but returning everything the share-of-voice filter keeps.
 */
package se.daltaria.tt2.internal.core.domain.usecase.triggerevent

import javax.inject.Inject

import se.daltaria.tt2.internal.core.common.extensions.filterImageEvents
import se.daltaria.tt2.internal.core.common.extensions.filterProfileTags
import se.daltaria.tt2.internal.core.common.extensions.filterShareOfVoice
import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepository
import se.daltaria.tt2_domain.triggerevents.model.TriggerEvent

internal class DecideWhichTriggerEventsToDisplayUseCase @Inject constructor(
    val userSettingsRepository: UserSettingsRepository,
) {
    operator fun invoke(
        triggerEvents: List<TriggerEvent>
    ): List<TriggerEvent> = with (triggerEvents) {
        // The current profile is fetched anew on each invocation.
        filterImageEvents()
            .filterProfileTags(userSettingsRepository.getCurrentProfile())
            .filterShareOfVoice()
    }
}
