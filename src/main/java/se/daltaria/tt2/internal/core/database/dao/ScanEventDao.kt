/*
 * Reads the scanEvent rows of one analytic session and deletes them by scanEventId, with writes
 * inherited from GenericDao.
 */
package se.daltaria.tt2.internal.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import se.daltaria.tt2.internal.core.database.model.scanevents.ScanEventEntity

@Dao
interface ScanEventDao : GenericDao<ScanEventEntity> {
    @Query("SELECT * FROM scanEvent WHERE analyticSessionId = :sessionId")
    suspend fun getEntitiesBy(sessionId: String): List<ScanEventEntity>

    /**
     * One statement removes all listed ids; ids with no row change nothing.
     */
    @Query("DELETE FROM scanEvent WHERE scanEventId IN (:ids)")
    suspend fun delete(ids: List<Long>)
}
