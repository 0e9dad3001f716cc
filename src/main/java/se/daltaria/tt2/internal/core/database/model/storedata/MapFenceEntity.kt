package se.daltaria.tt2.internal.core.database.model.storedata

/**
 * The map fence stored for a set of RTLS options
 *
 * @property rtlsOptionsId The RTLS options id for the map fence
 * @property width The width of the map fence
 * @property height The height of the map fence
 */
data class MapFenceEntity(
    val rtlsOptionsId: Long,
    val width: Float,
    val height: Float
)
