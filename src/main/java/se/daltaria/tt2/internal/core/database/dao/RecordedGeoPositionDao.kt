/*
 * Reads and deletes positionGeo rows of one analytic session and declares its own
 * insert-or-replace and update methods, the same four writes that GenericDao gives the other DAOs.
 */
package se.daltaria.tt2.internal.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query
import androidx.room.Update
import se.daltaria.tt2.internal.core.database.model.positions.RecordedGeoPositionEntity

@Dao
internal interface RecordedGeoPositionDao {

    /**
     * Returns an empty list when the session has no rows.
     */
    @Query("SELECT * FROM positionGeo WHERE analyticSessionId = :sessionId")
    suspend fun getEntitiesBy(sessionId: String): List<RecordedGeoPositionEntity>

    @Insert(onConflict = REPLACE)
    suspend fun insertOrReplace(entity: RecordedGeoPositionEntity)

    @Insert(onConflict = REPLACE)
    suspend fun insertOrReplace(entities: List<RecordedGeoPositionEntity>)

    /**
     * Matches rows by primary key; an entity with no matching row changes nothing.
     */
    @Update(onConflict = REPLACE)
    suspend fun update(entity: RecordedGeoPositionEntity)

    @Update(onConflict = REPLACE)
    suspend fun update(entity: List<RecordedGeoPositionEntity>)

    /**
     * Removes all listed positionGeoId rows in one statement.
     */
    @Query("DELETE FROM positionGeo WHERE positionGeoId IN (:ids)")
    suspend fun delete(ids: List<Long>)
}
