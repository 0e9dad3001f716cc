/*
 * Reads accessPoint rows by rtlsOptionsId and inherits the insert-or-replace and update methods
 * from GenericDao.
 */
package se.daltaria.tt2.internal.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import se.daltaria.tt2.internal.core.database.model.storedata.AccessPointEntity

@Dao
interface AccessPointDao : GenericDao<AccessPointEntity> {

    /**
     * Returns an empty list, not null, when no row matches.
     */
    @Query("SELECT * FROM accessPoint WHERE rtlsOptionsId = :rtlsOptionsId")
    suspend fun get(rtlsOptionsId: Long): List<AccessPointEntity>
}
