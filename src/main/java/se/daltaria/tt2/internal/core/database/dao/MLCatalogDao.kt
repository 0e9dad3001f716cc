/*
 * Keeps one current mlCatalog row under a fixed key: getCurrent and deleteCurrent only touch the
 * row whose mlCatalogId equals CURRENT_CATALOG_ID.
 */
package se.daltaria.tt2.internal.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import se.daltaria.tt2.internal.core.database.model.mlcatalog.MLCatalogEntity

@Dao
internal interface MLCatalogDao : GenericDao<MLCatalogEntity> {

    @Query("SELECT * FROM mlCatalog WHERE mlCatalogId = '$CURRENT_CATALOG_ID' LIMIT 1")
    suspend fun getCurrent(): MLCatalogEntity?

    @Query("DELETE FROM mlCatalog WHERE mlCatalogId = '$CURRENT_CATALOG_ID'")
    suspend fun deleteCurrent()

    companion object {
        // Inlined into both queries, so changing it leaves rows saved under the old value
        // unreachable.
        const val CURRENT_CATALOG_ID = "currentMLCatalog"
    }
}
