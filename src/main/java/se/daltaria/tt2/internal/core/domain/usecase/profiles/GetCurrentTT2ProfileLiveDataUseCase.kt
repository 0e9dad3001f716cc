package se.daltaria.tt2.internal.core.domain.usecase.profiles

import androidx.lifecycle.LiveData
import javax.inject.Inject
import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepository
import se.daltaria.tt2_domain.usersettings.TT2UserProfile

/**
 * Use case for getting a live data stream of the current user profile.
 *
 * @param repository The repository for user settings.
 */
internal class GetCurrentTT2ProfileLiveDataUseCase @Inject constructor(
    private val repository: UserSettingsRepository
) {

    /**
     * Gets a live data stream of the current user profile.
     * @return Live data stream of the current profile.
     */
    operator fun invoke(): LiveData<TT2UserProfile?> {
        // Returns the repository's shared LiveData; observers see null when no profile is current,
        // for example after the current one is deleted.
        return repository.getCurrentProfileLiveData()
    }
}
