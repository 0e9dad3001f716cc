/*
 * Reads the positionWifi rows recorded for one analytic session and deletes them by
 * positionWifiId, with writes inherited from GenericDao.
 */
package se.daltaria.tt2.internal.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import se.daltaria.tt2.internal.core.database.model.positions.RecordedPositionEntity

@Dao
internal interface RecordedPositionDao : GenericDao<RecordedPositionEntity> {

    @Query("SELECT * FROM positionWifi WHERE analyticSessionId = :sessionId")
    suspend fun getEntitiesBy(sessionId: String): List<RecordedPositionEntity>

    /**
     * One statement removes all listed ids; ids with no row change nothing.
     */
    @Query("DELETE FROM positionWifi WHERE positionWifiId IN (:ids)")
    suspend fun delete(ids: List<Long>)

}
