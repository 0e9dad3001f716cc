/*
 * Loads a stored profile by id, merges any given tag and speed-factor entries into its existing
 * maps, and writes the updated copy back through the repository. It then reads the profile again
 * and, if it is the current profile, sets the reread version as current. Every outcome, including
 * a thrown exception, comes back as an OperationResult instead of propagating.
 */
package se.daltaria.tt2.internal.core.domain.usecase.profiles

import javax.inject.Inject
import se.daltaria.tt2.internal.core.data.repository.usersettings.UserSettingsRepository
import se.daltaria.tt2_domain.model.generic.OperationResult
import se.daltaria.tt2_domain.usersettings.TT2UserProfile

/**
 * UseCase for updating an existing user profile's tags and/or speed factors.
 */
class UpdateTT2ProfileUseCase @Inject constructor(
    private val repository: UserSettingsRepository,
) {
    suspend operator fun invoke(
        profileId: String,
        tags: Map<String, String>? = null,
        speedFactors: Map<String, Float>? = null,
    ): OperationResult<TT2UserProfile> {
        return try {
            // An unknown id returns a Failure here and leaves the whole expression, so nothing is
            // written or refreshed.
            val existingProfile = repository.getProfileById(profileId) ?: return OperationResult.Failure(
                OperationResult.Error.Other("Profile not found", Exception("Profile not found"))
            )

            // Null keeps the tags unchanged; a map merges key by key, so given keys overwrite,
            // other keys stay and none are removed. Example: existing {a=1, b=2} with tags {b=3,
            // c=4} gives {a=1, b=3, c=4}.
            val updatedTags = if (tags != null) {
                val mergedTags = existingProfile.tags.toMutableMap()
                tags.forEach { (k, v) -> mergedTags[k] = v }
                mergedTags
            } else {
                existingProfile.tags
            }

            // Speed factors follow the same rule as tags: null keeps them, and a map adds or
            // overwrites entries but never deletes one.
            val updatedSpeedFactors = if (speedFactors != null) {
                val mergedSpeedFactors = existingProfile.speedFactors.toMutableMap()
                speedFactors.forEach { (k, v) -> mergedSpeedFactors[k] = v }
                mergedSpeedFactors
            } else {
                existingProfile.speedFactors
            }

            val updatedProfile = existingProfile.copy(
                tags = updatedTags,
                speedFactors = updatedSpeedFactors
            )

            repository.updateProfile(updatedProfile)

            // Reload the stored profile and update the current profile in memory if it matches
            val refreshedProfile = repository.getProfileById(updatedProfile.profileId)
            // If the reread finds nothing, the current profile is left as it is and the call still
            // succeeds.
            if (refreshedProfile != null) {
                val currentUserProfile = repository.getCurrentProfile()
                if (currentUserProfile != null && currentUserProfile.profileId == refreshedProfile.profileId) {
                    repository.setUserProfile(refreshedProfile)
                }
            }

            // Returns the locally built copy, not the profile that was read back.
            OperationResult.Success(updatedProfile)
        } catch (e: Exception) {
            OperationResult.Failure(OperationResult.Error.Other(e.message, e))
        }
    }
}
