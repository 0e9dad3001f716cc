/*
 * Groups one store entity with its RTLS option entries and seven lists of position-service setting
 * values, one list per value type (boolean, float, float array, int, int array, string, string
 * array). It is a data class, so equals, hashCode and copy cover all nine fields.
 */
package se.daltaria.tt2.internal.core.database.model

import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsBoolValueEntity
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsFloatArrayValueEntity
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsFloatValueEntity
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsIntArrayValueEntity
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsIntValueEntity
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsStringArrayValueEntity
import se.daltaria.tt2.internal.core.database.model.positionservicesettings.PositionServiceSettingsStringValueEntity

/**
 * rtlsOptionsList cannot be null, but each typed settings list can be. A null list and an empty
 * list are unequal under the generated equals.
 */
data class StoreWithData(
    val store: StoreEntity,

    val rtlsOptionsList: List<RtlsOptionsWithData>,

    val boolValues: List<PositionServiceSettingsBoolValueEntity>?,

    val floatArrayValues: List<PositionServiceSettingsFloatArrayValueEntity>?,

    val floatValues: List<PositionServiceSettingsFloatValueEntity>?,

    val intArrayValues: List<PositionServiceSettingsIntArrayValueEntity>?,

    val intValues: List<PositionServiceSettingsIntValueEntity>?,

    val stringArrayValues: List<PositionServiceSettingsStringArrayValueEntity>?,

    val stringValues: List<PositionServiceSettingsStringValueEntity>?
)
