/*
 * Converts a stored access point entity into the domain AccessPoint, passing identifier, bssids,
 * rtlsOptionsId and position through in that order.
 */
package se.daltaria.tt2.internal.core.common.extensions

import se.daltaria.tt2.internal.core.database.model.storedata.AccessPointEntity
import se.daltaria.tt2_domain.model.central.wifi.AccessPoint

internal fun AccessPointEntity.toAccessPoint(): AccessPoint {
    return AccessPoint(
        identifier,
        bssids,
        rtlsOptionsId,
        position,
    )
}
