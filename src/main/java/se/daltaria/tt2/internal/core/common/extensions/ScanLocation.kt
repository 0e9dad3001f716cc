package se.daltaria.tt2.internal.core.common.extensions

import se.daltaria.tt2.pub.model.store.ScanLocationImpl
import se.daltaria.tt2_domain.model.central.location.ScanLocation
import se.daltaria.tt2_domain.model.generic.CoordinateF

/**
 * floorLevelId is always 0L here, unlike the floor mapping, which fills in the real floor id.
 */
internal fun ScanLocation.toIScanLocation(): ScanLocationImpl {
    return ScanLocationImpl(
        code = code,
        position = CoordinateF(x, y),
        direction = direction,
        floorLevelId = 0L
    )
}
