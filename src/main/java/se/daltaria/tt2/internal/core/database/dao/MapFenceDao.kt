/*
 * Reads map fences with their related polygon data loaded, either for one rtlsOptionsId or for all
 * of them, and writes fences and polygons through separate inserts, since this DAO does not extend
 * GenericDao.
 */
package se.daltaria.tt2.internal.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import se.daltaria.tt2.internal.core.database.model.storedata.MapFenceEntity
import se.daltaria.tt2.internal.core.database.model.storedata.MapFencePolygonEntity
import se.daltaria.tt2.internal.core.database.model.storedata.MapFenceWithData

@Dao
interface MapFenceDao {
    @Transaction
    @Query("SELECT * FROM mapFence WHERE rtlsOptionsId = :rtlsOptionsId")
    suspend fun getMapFenceWithData(rtlsOptionsId: Long): List<MapFenceWithData>

    /**
     * Same relation load with no filter, covering every rtlsOptionsId.
     */
    @Transaction
    @Query("SELECT * FROM mapFence")
    suspend fun getMapFenceWithData(): List<MapFenceWithData>

    /**
     * Returns the SQLite row id of the inserted or replacing row.
     */
    @Insert(onConflict = REPLACE)
    suspend fun insertOrReplaceMapFence(entity: MapFenceEntity): Long

    /**
     * Inserts the whole list in one call; a clash on a key overwrites the existing polygon row.
     */
    @Insert(onConflict = REPLACE)
    suspend fun insertOrReplaceMapFencePolygons(entities: List<MapFencePolygonEntity>)
}
