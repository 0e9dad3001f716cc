/*
 * Converts a domain swap location, including its nested point and paths, into the VPS swap
 * location model by copying each field one to one.
 */
package se.daltaria.tt2.internal.core.common.extensions

import se.tt2.vps.pub.models.swaplocation.SwapLocation
import se.daltaria.tt2_domain.model.central.swaplocation.SwapLocation as DomainSwapLocation

/**
 * Fields are passed by position, so their order must match the VPS constructor; a null point stays
 * null, and paths keep their original order.
 */
internal fun DomainSwapLocation.toVPSSwapLocation() = SwapLocation(
    id,
    rtlsOptionsId,
    name,
    point?.toVPSSwapLocationPoint(),
    paths.mapNotNull { it.toVPSSwapLocationPath() },
    coordinates,
)

internal fun DomainSwapLocation.SwapLocationPoint.toVPSSwapLocationPoint() = SwapLocation.SwapLocationPoint(
    name = name,
    angle = angle,
    coordinate = coordinate
)

internal fun DomainSwapLocation.SwapLocationPath.toVPSSwapLocationPath() = SwapLocation.SwapLocationPath(
    swapLocationToId = swapLocationToId,
    heightDiffInMeters = heightDiffInMeters,
    direction = direction,
    type = type
)
