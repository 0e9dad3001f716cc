/*
 * Writes position service settings split by value type into seven entities: bool, float, float
 * array, int, int array, string and string array values each have their own batch insert. No read
 * or delete query is declared and the interface does not extend GenericDao, so these seven methods
 * are its only operations. Each method is a separate insert, so writing all seven lists is atomic
 * only if the caller wraps the calls in one transaction.
 */
package se.daltaria.tt2.internal.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsBoolValueEntity
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsFloatArrayValueEntity
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsFloatValueEntity
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsIntArrayValueEntity
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsIntValueEntity
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsStringArrayValueEntity
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsStringValueEntity

@Dao
interface PositionServiceSettingsDao {

    /**
     * REPLACE means saving a setting whose key already exists overwrites the stored row instead of
     * failing, so the same list can be saved again to refresh the values. An empty list writes
     * nothing.
     */
    @Insert(onConflict = REPLACE)
    suspend fun insertOrReplaceBoolValues(entities: List<PositionServiceSettingsBoolValueEntity>)

    /**
     * Array-valued settings use their own entity, apart from the scalar float entity, so each form
     * must be written through its own method.
     */
    @Insert(onConflict = REPLACE)
    suspend fun insertOrReplaceFloatArrayValues(entities: List<PositionServiceSettingsFloatArrayValueEntity>)

    @Insert(onConflict = REPLACE)
    suspend fun insertOrReplaceFloatValues(entities: List<PositionServiceSettingsFloatValueEntity>)

    @Insert(onConflict = REPLACE)
    suspend fun insertOrReplaceIntArrayValues(entities: List<PositionServiceSettingsIntArrayValueEntity>)

    @Insert(onConflict = REPLACE)
    suspend fun insertOrReplaceIntValues(entities: List<PositionServiceSettingsIntValueEntity>)

    @Insert(onConflict = REPLACE)
    suspend fun insertOrReplaceStringArrayValues(entities: List<PositionServiceSettingsStringArrayValueEntity>)

    /**
     * The same REPLACE rule applies: an existing string setting with the same key is overwritten.
     */
    @Insert(onConflict = REPLACE)
    suspend fun insertOrReplaceStringValues(entities: List<PositionServiceSettingsStringValueEntity>)
}
