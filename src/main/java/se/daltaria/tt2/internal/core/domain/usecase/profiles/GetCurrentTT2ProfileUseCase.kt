package se.daltaria.tt2.internal.core.domain.usecase.profiles

import javax.inject.Inject
import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepository
import se.daltaria.tt2_domain.usersettings.TT2UserProfile

/**
 * Use case for getting the current user profile.
 *
 * @param repository The repository for user settings.
 */
internal class GetCurrentTT2ProfileUseCase @Inject constructor(
    private val repository: UserSettingsRepository
) {

    /**
     * Gets the current user profile.
     * @return The current user profile.
     */
    operator fun invoke(): TT2UserProfile? {
        // Returns null when no profile is current; this is a plain read, unlike the suspend use
        // cases.
        return repository.getCurrentProfile()
    }
}
