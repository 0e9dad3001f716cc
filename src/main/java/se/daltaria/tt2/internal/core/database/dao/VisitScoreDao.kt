/*
 * Reads the visitScore rows of one analytic session and deletes them by visitScoreId, with writes
 * inherited from GenericDao.
 */
package se.daltaria.tt2.internal.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import se.daltaria.tt2.internal.core.database.model.visitscores.VisitScoreEntity

@Dao
interface VisitScoreDao : GenericDao<VisitScoreEntity> {

    @Query("SELECT * FROM visitScore WHERE analyticSessionId = :sessionId")
    suspend fun getEntitiesBy(sessionId: String): List<VisitScoreEntity>

    /**
     * One statement removes all listed ids; ids with no row are skipped.
     */
    @Query("DELETE FROM visitScore WHERE visitScoreId IN (:ids)")
    suspend fun delete(ids: List<Long>)
}
