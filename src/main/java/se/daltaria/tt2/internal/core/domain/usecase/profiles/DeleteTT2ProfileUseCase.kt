package se.daltaria.tt2.internal.core.domain.usecase.profiles

import javax.inject.Inject
import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepository
import se.daltaria.tt2_domain.model.generic.OperationResult

/**
 * Use case for deleting a TT2 profile.
 *
 * @param repository The repository for user settings.
 */
internal class DeleteTT2ProfileUseCase @Inject constructor(
    private val repository: UserSettingsRepository
) {

    /**
     * Deletes a TT2 profile.
     *
     * @param profileId The profile ID.
     *
     * @return OperationResult containing the deleted profile ID.
     */
    suspend operator fun invoke(profileId: String): OperationResult<String> {
        try {
            // Delete runs first; if it throws, the current profile selection is left untouched.
            repository.deleteProfileById(profileId)
            val current = repository.getCurrentProfile()
            // Clears the current profile only when it was the deleted one, so no current profile
            // points to a missing ID.
            if (current?.profileId == profileId) {
                repository.setUserProfile(null)
            }
            // Success is returned even when no profile had this ID.
            return OperationResult.Success(profileId)
        } catch (e: Exception) {
            return OperationResult.Failure(
                OperationResult.Error.Other(e.message, e)
            )
        }
    }
}
