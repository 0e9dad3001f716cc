/*
 * Reads, counts and deletes magMappingData rows of one analytic session, always oldest timestamp
 * first. The paired queries get and getIds, and getFirst and getFirstId, use the same filter and
 * order, so the ids from one match the rows from the other and can be passed to delete to remove a
 * batch once it has been handled. Writes are inherited from GenericDao.
 */
package se.daltaria.tt2.internal.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import se.daltaria.tt2.internal.core.database.model.mapmappingdata.MagMappingDataEntity

@Dao
interface MagMappingDataDao : GenericDao<MagMappingDataEntity> {
    /**
     * Example: a session with 5 rows and a limit of 3 returns the ids of the 3 rows with the
     * earliest timestamps.
     */
    @Query("SELECT magMappingDataId FROM magMappingData WHERE analyticSessionId = :analyticsSessionId ORDER BY timestamp ASC LIMIT :limit")
    suspend fun getIds(
        analyticsSessionId: String,
        limit: Int,
    ): List<Long>

    @Query("SELECT * FROM magMappingData WHERE analyticSessionId = :analyticsSessionId ORDER BY timestamp ASC LIMIT :limit")
    suspend fun get(
        analyticsSessionId: String,
        limit: Int,
    ): List<MagMappingDataEntity>

    /**
     * Returns null when the session has no rows.
     */
    @Query("SELECT * FROM magMappingData WHERE analyticSessionId = :analyticsSessionId ORDER BY timestamp ASC LIMIT 1")
    suspend fun getFirst(analyticsSessionId: String): MagMappingDataEntity?

    @Query("SELECT magMappingDataId FROM magMappingData WHERE analyticSessionId = :analyticsSessionId ORDER BY timestamp ASC LIMIT 1")
    suspend fun getFirstId(analyticsSessionId: String): Long?

    @Query("SELECT COUNT(magMappingDataId) FROM magMappingData WHERE analyticSessionId = :analyticsSessionId")
    suspend fun count(analyticsSessionId: String): Int

    @Query("DELETE FROM magMappingData WHERE magMappingDataId = :id")
    suspend fun delete(id: Long)

    /**
     * Removes the whole batch in one statement; ids already gone are skipped.
     */
    @Query("DELETE FROM magMappingData WHERE magMappingDataId IN (:ids)")
    suspend fun delete(ids: List<Long>)
}
