/*
 * Reads the triggerEventJson rows of one analytic session and deletes them by triggerEventJsonId,
 * with writes inherited from GenericDao.
 */
package se.daltaria.tt2.internal.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import se.daltaria.tt2.internal.core.database.model.triggerevents.TriggerEventJsonEntity

@Dao
interface TriggerEventJsonDao: GenericDao<TriggerEventJsonEntity> {

    @Query("SELECT * FROM triggerEventJson WHERE analyticSessionId = :sessionId")
    suspend fun getEntitiesBy(sessionId: String): List<TriggerEventJsonEntity>

    /**
     * One statement removes all listed ids; ids with no row change nothing.
     */
    @Query("DELETE FROM triggerEventJson WHERE triggerEventJsonId IN (:ids)")
    suspend fun delete(ids: List<Long>)

}
