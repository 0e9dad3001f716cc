/*
 * Keeps one current ephemeris row under a fixed key: getCurrent and deleteCurrent only touch the
 * row whose ephemeridesId equals CURRENT_EPHEMERIDES_ID.
 */
package se.daltaria.tt2.internal.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import se.daltaria.tt2.internal.core.database.model.ephemeris.EphemeridesEntity

@Dao
interface EphemeridesDao: GenericDao<EphemeridesEntity> {

    @Query("SELECT * FROM ephemeris WHERE ephemeridesId = '$CURRENT_EPHEMERIDES_ID' LIMIT 1")
    suspend fun getCurrent(): EphemeridesEntity?

    @Query("DELETE FROM ephemeris WHERE ephemeridesId = '$CURRENT_EPHEMERIDES_ID'")
    suspend fun deleteCurrent()

    companion object {
        // Inlined into both queries, so changing it leaves rows saved under the old value
        // unreachable.
        const val CURRENT_EPHEMERIDES_ID = "currentEphemrides"
    }
}
