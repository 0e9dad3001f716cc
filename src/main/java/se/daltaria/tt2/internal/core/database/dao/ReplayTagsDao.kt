/*
 * Reads, counts and deletes replayTag rows of one analytics session, oldest timestamp first, with
 * writes inherited from GenericDao.
 */
package se.daltaria.tt2.internal.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import se.daltaria.tt2.internal.core.database.model.replaydata.ReplayTagsEntity

@Dao
interface ReplayTagsDao : GenericDao<ReplayTagsEntity> {
    /**
     * Returns at most limit rows; with 3 rows and a limit of 5 it returns all 3.
     */
    @Query("SELECT * FROM replayTag WHERE analyticsSessionId = :analyticsSessionId ORDER BY timestamp ASC LIMIT :limit")
    suspend fun get(
        analyticsSessionId: String,
        limit: Int,
    ): List<ReplayTagsEntity>

    @Query("DELETE FROM replayTag WHERE replayTagId = :id")
    suspend fun delete(id: Long)

    /**
     * Removes a handled batch by the ids read through get, in one statement.
     */
    @Query("DELETE FROM replayTag WHERE replayTagId IN (:ids)")
    suspend fun delete(ids: List<Long>)

    /**
     * Counts every row of the session, with no limit applied.
     */
    @Query("SELECT COUNT(replayTagId) FROM replayTag WHERE analyticsSessionId = :analyticsSessionId")
    suspend fun count(analyticsSessionId: String): Int
}
