/*
 * Reads client rows, either bare or with related rows loaded, and can empty the client table.
 */
package se.daltaria.tt2.internal.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import se.daltaria.tt2.internal.core.database.model.ClientEntity
import se.daltaria.tt2.internal.core.database.model.ClientWithData

@Dao
interface ClientDao : GenericDao<ClientEntity> {
    /**
     * The transaction keeps clients and their related rows consistent within one result.
     */
    @Transaction
    @Query("SELECT * FROM client")
    suspend fun getAllWithData(): List<ClientWithData>

    @Query("SELECT * FROM client")
    suspend fun getAll(): List<ClientEntity>

    /**
     * Deletes every client row because the statement has no filter.
     */
    @Query("DELETE FROM client")
    suspend fun deleteAll()
}
