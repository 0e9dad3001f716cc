package se.daltaria.tt2.internal.core.domain.usecase.profiles

import javax.inject.Inject
import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepository
import se.daltaria.tt2_domain.model.generic.OperationResult
import se.daltaria.tt2_domain.usersettings.TT2UserProfile

/**
 * Use case for getting TT2 profiles.
 *
 * @param repository The repository for user settings.
 */
internal class GetTT2ProfilesUseCase @Inject constructor(
    private val repository: UserSettingsRepository
) {

    /**
     * Gets TT2 profiles.
     *
     * @return OperationResult containing list of TT2 profiles.
     */
    suspend operator fun invoke(): OperationResult<List<TT2UserProfile>> {
        try {
            // An empty list is still a Success; Failure only wraps exceptions thrown by the
            // repository.
            return OperationResult.Success(repository.getProfiles())
        } catch (e: Exception) {
            return OperationResult.Failure(
                OperationResult.Error.Other(message = e.message, cause = e)
            )
        }
    }
}
