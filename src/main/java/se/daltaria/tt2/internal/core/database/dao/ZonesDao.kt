/*
 * Room DAO that reads one zones row by rtlsOptionsId, returning null when none matches, on top of
 * GenericDao's inherited methods.
 */
package se.daltaria.tt2.internal.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import se.daltaria.tt2.internal.core.database.model.storedata.MapZonesEntity

@Dao
interface ZonesDao : GenericDao<MapZonesEntity> {

    @Query("Select * From zones where rtlsOptionsId =:rtlsOptionsId")
    suspend fun get(rtlsOptionsId: Long): MapZonesEntity?
}
