/*
 * Creates a user profile only when no stored profile shares its id, then reads it back by id to
 * confirm the write; every outcome, thrown exceptions included, returns as an OperationResult.
 */
package se.daltaria.tt2.internal.core.domain.usecase.profiles

import javax.inject.Inject
import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepository
import se.daltaria.tt2_domain.model.generic.OperationResult
import se.daltaria.tt2_domain.usersettings.TT2UserProfile

/**
 * Use case for creating a TT2 profile.
 *
 * @param repository The repository for user settings.
 */
internal class CreateTT2ProfileUseCase @Inject constructor(
    private val repository: UserSettingsRepository
) {
    /**
     * Creates a TT2 profile.
     *
     * @param profileId The profile ID.
     * @param tags The tags.
     * @param speedFactors The speed factors.
     *
     * @return OperationResult containing TT2 profile.
     */
    suspend operator fun invoke(
        profileId: String,
        tags: Map<String, String>,
        speedFactors: Map<String, Float>
    ): OperationResult<TT2UserProfile> {
        try {
            // firstOrNull yields null when the profile list is empty or no id matches.
            val existing = repository.getProfiles().firstOrNull { it.profileId == profileId }
            if (existing != null) {
                // Duplicate ids fail here before createProfile runs, leaving the stored profile
                // untouched.
                return OperationResult.Failure(
                    OperationResult.Error.Other(
                        "Profile already exists for id: $profileId",
                        Exception("Profile already exists for id: $profileId")
                    )
                )
            }
            repository.createProfile(
                TT2UserProfile(
                    profileId = profileId,
                    tags = tags,
                    speedFactors = speedFactors
                )
            )
            // A null read-back means the save did not take, so it is reported as a failure.
            val created = repository.getProfileById(profileId)
                ?: return OperationResult.Failure(
                    OperationResult.Error.Other(
                        "Failed to create profile for id: $profileId",
                        Exception("Failed to create profile for id: $profileId")
                    )
                )
            return OperationResult.Success(created)
        } catch (e: Exception) {
            // Any exception from the repository calls becomes an Error.Other failure whose message
            // may be null.
            return OperationResult.Failure(
                OperationResult.Error.Other(e.message, e)
            )
        }
    }
}
