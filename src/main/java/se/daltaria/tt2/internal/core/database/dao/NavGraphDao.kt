/*
 * Reads navigation graphs with their related vertex data loaded, either for one rtlsOptionsId or
 * for all of them, and writes graphs and vertices through separate inserts, since this DAO does
 * not extend GenericDao.
 */
package se.daltaria.tt2.internal.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import se.daltaria.tt2.internal.core.database.model.storedata.NavGraphEntity
import se.daltaria.tt2.internal.core.database.model.storedata.NavGraphVerticeEntity
import se.daltaria.tt2.internal.core.database.model.storedata.NavGraphWithData

@Dao
interface NavGraphDao {
    /**
     * Returns an empty list when no graph has this rtlsOptionsId.
     */
    @Query("SELECT * FROM navGraph WHERE rtlsOptionsId = :rtlsOptionsId")
    suspend fun getNavGraphWithData(rtlsOptionsId: Long): List<NavGraphWithData>

    @Transaction
    @Query("SELECT * FROM navGraph")
    suspend fun getNavGraphWithData(): List<NavGraphWithData>

    /**
     * Returns the SQLite row id of the inserted or replacing row.
     */
    @Insert(onConflict = REPLACE)
    suspend fun insertOrReplaceNavGraph(entity: NavGraphEntity): Long

    /**
     * Inserts the whole list in one call; a clash on a key overwrites the existing vertex row.
     */
    @Insert(onConflict = REPLACE)
    suspend fun insertOrReplaceNavGraphVertices(entities: List<NavGraphVerticeEntity>)
}
