/*
 * Reads the zoneSummary rows of one analytic session and deletes them by zoneSummaryId, with
 * writes inherited from GenericDao.
 */
package se.daltaria.tt2.internal.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import se.daltaria.tt2.internal.core.database.model.zones.ZoneSummaryEntity

@Dao
interface ZoneSummaryDao : GenericDao<ZoneSummaryEntity> {

    @Query("SELECT * FROM zoneSummary WHERE analyticSessionId = :sessionId")
    suspend fun getEntitiesBy(sessionId: String): List<ZoneSummaryEntity>

    /**
     * One statement removes all listed ids; ids with no row are skipped.
     */
    @Query("DELETE FROM zoneSummary WHERE zoneSummaryId IN (:ids)")
    suspend fun delete(ids: List<Long>)

}
