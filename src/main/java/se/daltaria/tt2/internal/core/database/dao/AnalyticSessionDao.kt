/*
 * Reads and deletes analyticSession rows by sessionId, either as bare entities or as
 * AnalyticSessionWithData with related rows loaded.
 */
package se.daltaria.tt2.internal.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import se.daltaria.tt2.internal.core.database.model.AnalyticSessionEntity
import se.daltaria.tt2.internal.core.database.model.AnalyticSessionWithData

@Dao
internal interface AnalyticSessionDao : GenericDao<AnalyticSessionEntity> {

    @Transaction
    @Query("SELECT * FROM analyticSession")
    suspend fun getAnalyticSessionWithData(): List<AnalyticSessionWithData>

    @Query("SELECT * FROM analyticSession")
    suspend fun getAllAnalyticSessionEntities(): List<AnalyticSessionEntity>

    /**
     * Returns null when no session has this id.
     */
    @Query("SELECT * FROM analyticSession WHERE sessionId = :analyticSessionId LIMIT 1")
    suspend fun getAnalyticSessionEntity(analyticSessionId: String): AnalyticSessionEntity?

    @Query("DELETE FROM analyticSession WHERE sessionId = :id")
    suspend fun delete(id: String)

    /**
     * Deletes every listed id in one statement; ids not found are skipped.
     */
    @Query("DELETE FROM analyticSession WHERE sessionId IN (:ids)")
    suspend fun delete(ids: List<String>)
}
