package se.daltaria.tt2.internal.core.domain.usecase.profiles

import javax.inject.Inject
import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepository
import se.daltaria.tt2_domain.model.generic.OperationResult
import se.daltaria.tt2_domain.usersettings.TT2UserProfile

/**
 * Use case for getting a TT2 profile by ID.
 *
 * @param repository The repository for user settings.
 */
internal class GetTT2ProfileByIdUseCase @Inject constructor(
    private val repository: UserSettingsRepository
) {

    /**
     * Gets a TT2 profile by ID.
     *
     * @param id The profile ID.
     *
     * @return OperationResult containing TT2 profile.
     */
    suspend operator fun invoke(id: String): OperationResult<TT2UserProfile?> {
        try {
            val result = repository.getProfileById(id)
            // A missing profile is a Success holding null, not a Failure; only an exception from
            // the repository yields Failure.
            return OperationResult.Success(result)
        } catch (e: Exception) {
            return OperationResult.Failure(
                OperationResult.Error.Other(message = e.message, cause = e)
            )
        }
    }
}
