package se.daltaria.tt2.internal.core.database.model.storedata

/**
 * The map zones stored for a set of RTLS options
 *
 * @property rtlsOptionsId The RTLS options id for the map zones
 * @property zonesJson The JSON of the map zones
 */
data class MapZonesEntity(
    val rtlsOptionsId: Long,
    val zonesJson: String
)
