/*
 * Reads, counts and deletes replayCrash rows oldest timestamp first, either within one
 * analyticsSessionId or across all sessions, with writes inherited from GenericDao.
 */
package se.daltaria.tt2.internal.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import se.daltaria.tt2.internal.core.database.model.replaydata.ReplayCrashEntity

@Dao
interface ReplayCrashDao : GenericDao<ReplayCrashEntity> {

    /**
     * Returns null when the session has no crash rows.
     */
    @Query("SELECT * FROM replayCrash WHERE analyticsSessionId = :analyticsSessionId ORDER BY timestamp ASC LIMIT 1")
    suspend fun getFirst(analyticsSessionId: String): ReplayCrashEntity?

    @Query("SELECT * FROM replayCrash ORDER BY timestamp ASC LIMIT :limit")
    suspend fun get(limit: Int): List<ReplayCrashEntity>

    /**
     * Unlike get(limit), which reads across all sessions, this filters by session. Example: with 4
     * rows in this session and a limit of 10, it returns all 4.
     */
    @Query("SELECT * FROM replayCrash WHERE analyticsSessionId = :analyticsSessionId ORDER BY timestamp ASC LIMIT :limit")
    suspend fun get(analyticsSessionId: String, limit: Int): List<ReplayCrashEntity>

    @Query("DELETE FROM replayCrash WHERE id = :id")
    suspend fun delete(id: Long)

    /**
     * Rows are keyed by id here, so ids from either get can be passed to remove a handled batch.
     */
    @Query("DELETE FROM replayCrash WHERE id IN (:ids)")
    suspend fun delete(ids: List<Long>)

    /**
     * Counts every row of the session, with no limit applied.
     */
    @Query("SELECT COUNT(id) FROM replayCrash WHERE analyticsSessionId = :analyticsSessionId")
    suspend fun count(analyticsSessionId: String): Int
}
