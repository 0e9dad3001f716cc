/*
 * Pages through replayData rows of one analytics session oldest first, reading only rows with
 * isReplay = 0. The paired queries get and getIds, and getFirst and getFirstId, use the same
 * filter and order, so the ids from one match the rows from the other and can be passed to delete.
 * Writes are inherited from GenericDao.
 */
package se.daltaria.tt2.internal.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import se.daltaria.tt2.internal.core.database.model.replaydata.ReplayDataEntity

@Dao
interface ReplayDataDao : GenericDao<ReplayDataEntity> {
    /**
     * Example: a session with 5 rows where isReplay = 0 and a limit of 2 returns the ids of the
     * two oldest of those 5.
     */
    @Query("SELECT replayDataId FROM replayData WHERE isReplay = 0 AND analyticsSessionId = :analyticsSessionId ORDER BY timestamp ASC LIMIT :limit")
    suspend fun getIds(
        analyticsSessionId: String,
        limit: Int,
    ): List<Long>

    @Query("SELECT * FROM replayData WHERE isReplay = 0 AND analyticsSessionId = :analyticsSessionId ORDER BY timestamp ASC LIMIT :limit")
    suspend fun get(
        analyticsSessionId: String,
        limit: Int,
    ): List<ReplayDataEntity>

    /**
     * Returns null when the session has no row with isReplay = 0.
     */
    @Query("SELECT * FROM replayData WHERE isReplay = 0 AND analyticsSessionId = :analyticsSessionId ORDER BY timestamp ASC LIMIT 1")
    suspend fun getFirst(analyticsSessionId: String): ReplayDataEntity?

    @Query("SELECT replayDataId FROM replayData WHERE isReplay = 0 AND analyticsSessionId = :analyticsSessionId ORDER BY timestamp ASC LIMIT 1")
    suspend fun getFirstId(analyticsSessionId: String): Long?

    @Query("DELETE FROM replayData WHERE replayDataId = :id")
    suspend fun delete(id: Long)

    /**
     * Deletes by id alone, with no isReplay or session filter, so any row whose id is listed is
     * removed.
     */
    @Query("DELETE FROM replayData WHERE replayDataId IN (:ids)")
    suspend fun delete(ids: List<Long>)

    /**
     * Counts all rows of the session, including those with isReplay set, so with 10 rows of which
     * 4 have isReplay = 1 this returns 10 while get can return at most 6.
     */
    @Query("SELECT COUNT(replayDataId) FROM replayData WHERE analyticsSessionId = :analyticsSessionId")
    suspend fun count(analyticsSessionId: String): Int
}
