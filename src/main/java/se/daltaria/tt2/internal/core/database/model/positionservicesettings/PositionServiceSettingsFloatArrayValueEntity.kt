/*
 * Holds one float element, at position index, of the list setting stored under key.
 */
package se.daltaria.tt2.internal.core.database.model.positionservicesettings

data class PositionServiceSettingsFloatArrayValueEntity(
    val storeId: Long = 0L,
    val index: Int,
    val key: String,
    val value: Float,
)
