package se.daltaria.tt2.internal.core.data.repository.usersettings

import androidx.lifecycle.LiveData
import se.daltaria.tt2_domain.usersettings.TT2UserProfile

/**
 * The current profile is held in memory apart from the saved profiles; setting it never stores it
 * and deleting a stored profile never clears it.
 */
interface UserSettingsRepository {

    /**
     * Returns the current profile
     */
    fun getCurrentProfile(): TT2UserProfile?

    /**
     * returns the current profile as LiveData
     */
    fun getCurrentProfileLiveData(): LiveData<TT2UserProfile?>

    /**
     * Returns all saved profiles
     */
    suspend fun getProfiles(): List<TT2UserProfile>

    /**
     * Returns profile with the given [profileId]
     */
    suspend fun getProfileById(profileId: String): TT2UserProfile?

    /**
     * Creates a new profile
     */
    suspend fun createProfile(profile: TT2UserProfile)

    /**
     * Updates an already existing profile
     */
    suspend fun updateProfile(profile: TT2UserProfile)

    /**
     * Deletes the profile with the given [profileId]
     */
    suspend fun deleteProfileById(profileId: String)


    /**
     * Clears the current profile
     */
    fun onDestroy()


    /**
     * Replaces the in-memory current profile and publishes it to the LiveData observers.
     */
    fun setUserProfile(profile: TT2UserProfile?)
}
