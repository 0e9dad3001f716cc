/*
 * Holds one float setting value under key, and storeId defaults to 0L when omitted.
 */
package se.daltaria.tt2.internal.core.database.model.positionservicesettings

data class PositionServiceSettingsFloatValueEntity(
    val storeId: Long = 0L,
    val key: String,
    val value: Float,
)
