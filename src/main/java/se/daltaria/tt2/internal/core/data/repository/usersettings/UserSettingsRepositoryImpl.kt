/*
 * Keeps the active user profile in memory and publishes each change through LiveData, while saved
 * profiles are read, written and deleted through the DAO with conversion between domain objects
 * and entities. The in-memory profile and the stored profiles are independent: setting or clearing
 * the current profile never touches the database.
 */
package se.daltaria.tt2.internal.core.data.repository.usersettings

import androidx.lifecycle.MutableLiveData
import se.daltaria.tt2.internal.core.common.extensions.toEntity
import se.daltaria.tt2.internal.core.common.extensions.toExternal
import se.daltaria.tt2.internal.core.database.dao.TT2ProfileDao
import se.daltaria.tt2_domain.usersettings.TT2UserProfile

internal class UserSettingsRepositoryImpl(
    private val dao: TT2ProfileDao
) : UserSettingsRepository {

    private val currentProfileLiveData: MutableLiveData<TT2UserProfile?> = MutableLiveData(null)
    override fun getCurrentProfileLiveData(): MutableLiveData<TT2UserProfile?> = currentProfileLiveData

    /**
     * The setter is the only path that changes the current profile. Because it uses postValue, it
     * may run off the main thread, but observers see the new value later than getCurrentProfile
     * does.
     */
    private var _profile: TT2UserProfile? = null
        set(value) {
            field = value
            getCurrentProfileLiveData().postValue(value)
        }

    override fun getCurrentProfile(): TT2UserProfile? = _profile

    override fun setUserProfile(profile: TT2UserProfile?) {
        _profile = profile
    }

    override suspend fun getProfiles(): List<TT2UserProfile> {
        return dao.getAllProfiles().map { it.toExternal() }
    }

    override suspend fun getProfileById(profileId: String): TT2UserProfile? {
        return dao.getProfileById(profileId)?.toExternal()
    }

    override suspend fun createProfile(profile: TT2UserProfile) {
        dao.insertOrReplace(profile.toEntity())
    }

    override suspend fun updateProfile(profile: TT2UserProfile) {
        dao.insertOrReplace(profile.toEntity())
    }

    override suspend fun deleteProfileById(profileId: String) {
        dao.delete(profileId)
    }

    override fun onDestroy() {
        _profile = null
    }
}
