package se.daltaria.tt2.internal.core.domain.usecase.profiles

import javax.inject.Inject
import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepository
import se.daltaria.tt2_domain.usersettings.TT2UserProfile

/**
 * Use case for setting the current TT2 profile.
 *
 * @param repository The repository for user settings.
 */
internal class SetTT2ProfileUseCase @Inject constructor(
    private val repository: UserSettingsRepository
) {

    /**
     * Sets the current TT2 profile.
     *
     * @param profile The profile to set.
     */
    operator fun invoke(profile: TT2UserProfile?) {
        // Sets the given profile as current without checking that it exists in the stored
        // profiles.
        repository.setUserProfile(profile)
    }
}
