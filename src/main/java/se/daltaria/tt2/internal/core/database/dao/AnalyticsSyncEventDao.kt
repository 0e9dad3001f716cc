/*
 * Reads the analyticsSyncEvent rows of one analytic session and deletes rows by their
 * analyticsSyncEventId, with writes inherited from GenericDao.
 */
package se.daltaria.tt2.internal.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import se.daltaria.tt2.internal.core.database.model.syncevents.AnalyticsSyncEventEntity

@Dao
internal interface AnalyticsSyncEventDao : GenericDao<AnalyticsSyncEventEntity> {
    @Query("SELECT * FROM analyticsSyncEvent WHERE analyticSessionId = :sessionId")
    suspend fun getEntitiesBy(sessionId: String): List<AnalyticsSyncEventEntity>

    /**
     * One statement removes all listed ids; ids with no row change nothing.
     */
    @Query("DELETE FROM analyticsSyncEvent WHERE analyticsSyncEventId IN (:ids)")
    suspend fun delete(ids: List<Long>)
}
