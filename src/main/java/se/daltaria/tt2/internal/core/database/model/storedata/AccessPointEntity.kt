package se.daltaria.tt2.internal.core.database.model.storedata

import se.daltaria.tt2_domain.model.generic.CoordinateF

/**
 * An access point stored for a set of RTLS options
 *
 * @property identifier The identifier of the access point
 * @property rtlsOptionsId The RTLS options id for the access point
 * @property bssids The bssids of the access point
 * @property position The position of the access point, if known
 */
data class AccessPointEntity(
    val identifier: String,
    val rtlsOptionsId: Long,
    val bssids: List<String>,
    val position: CoordinateF?
)
