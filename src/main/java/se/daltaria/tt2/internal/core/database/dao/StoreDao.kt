/*
 * Reads stores of one client with their related rows loaded, empties the Store table, and inherits
 * writes from GenericDao.
 */
package se.daltaria.tt2.internal.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import se.daltaria.tt2.internal.core.database.model.StoreEntity
import se.daltaria.tt2.internal.core.database.model.StoreWithData

@Dao
interface StoreDao : GenericDao<StoreEntity> {

    /**
     * Deletes every store row because the statement has no filter.
     */
    @Query("DELETE FROM Store")
    suspend fun deleteAll()

    @Transaction
    @Query("SELECT * FROM Store WHERE clientId = :clientId")
    suspend fun getClientStoreData(clientId: Long): List<StoreWithData>
}
