/*
 * Declares no queries of its own, only GenericDao's writes for ScanLocationEntity.
 */
package se.daltaria.tt2.internal.core.database.dao

import androidx.room.Dao
import se.daltaria.tt2.internal.core.database.model.ScanLocationEntity

@Dao
interface ScanLocationDao : GenericDao<ScanLocationEntity>
