/*
 * Contract for creating, reading, updating and deleting user profiles, and for holding a current
 * profile exposed both as a nullable value and as LiveData.
 */
package se.daltaria.tt2_domain.usersettings

import androidx.lifecycle.LiveData
import se.daltaria.tt2_domain.model.generic.OperationResult

interface UserSettings {

    val currentUserProfile: TT2UserProfile?
    val currentUserProfileLiveData: LiveData<TT2UserProfile>

    suspend fun getProfileById(id: String): TT2UserProfile?

    suspend fun getProfiles(): List<TT2UserProfile>

    /**
     * Tags and speed factors default to empty maps, so a profile can be created from its id alone.
     */
    suspend fun createProfile(
        profileId: String,
        tags: Map<String, String> = mapOf(),
        speedFactors: Map<String, Float> = mapOf(),
    )

    /**
     * Unlike createProfile, both maps must be passed here.
     */
    suspend fun updateProfile(
        profileId: String,
        tags: Map<String, String>,
        speedFactors: Map<String, Float>,
    )

    suspend fun deleteProfile(profileId: String)

    fun setUserProfile(profile: TT2UserProfile): TT2UserProfile

    fun clear()

    /**
     * Callback for speed-calibration outcomes, registered through setListener.
     */
    interface Listener {
        fun onSpeedCalibrationResult(result: OperationResult<String>)
    }

    fun setListener(listener: Listener)
}
