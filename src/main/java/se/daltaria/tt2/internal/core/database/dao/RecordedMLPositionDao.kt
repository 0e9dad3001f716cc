/*
 * Reads the positionML rows recorded for one analytic session and deletes them by positionMLId,
 * with writes inherited from GenericDao.
 */
package se.daltaria.tt2.internal.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import se.daltaria.tt2.internal.core.database.model.positions.RecordedMLPositionEntity

@Dao
internal interface RecordedMLPositionDao : GenericDao<RecordedMLPositionEntity> {

    @Query("SELECT * FROM positionML WHERE analyticSessionId = :sessionId")
    suspend fun getEntitiesBy(sessionId: String): List<RecordedMLPositionEntity>

    /**
     * One statement removes all listed ids; ids with no row change nothing.
     */
    @Query("DELETE FROM positionML WHERE positionMLId IN (:ids)")
    suspend fun delete(ids: List<Long>)
}
