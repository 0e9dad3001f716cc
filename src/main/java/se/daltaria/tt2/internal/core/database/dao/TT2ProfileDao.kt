/*
 * Looks up, lists and deletes tt2Profile rows keyed by the string profileId, with writes inherited
 * from GenericDao.
 */
package se.daltaria.tt2.internal.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import se.daltaria.tt2.internal.core.database.model.profile.TT2ProfileEntity

@Dao
internal interface TT2ProfileDao: GenericDao<TT2ProfileEntity> {

    /**
     * Returns null when no profile has this id; if several rows matched, Room would return the
     * first.
     */
    @Query("SELECT * FROM tt2Profile WHERE profileId = :profileId")
    suspend fun getProfileById(profileId: String): TT2ProfileEntity?

    @Query("SELECT * FROM tt2Profile")
    suspend fun getAllProfiles(): List<TT2ProfileEntity>

    /**
     * Deleting an id that has no row changes nothing.
     */
    @Query("DELETE FROM tt2Profile WHERE profileId = :profileId")
    suspend fun delete(profileId: String)

}
