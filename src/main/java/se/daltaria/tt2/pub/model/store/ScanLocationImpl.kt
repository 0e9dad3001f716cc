package se.daltaria.tt2.pub.model.store

import se.daltaria.tt2_domain.model.central.location.IScanLocation
import se.daltaria.tt2_domain.model.generic.CoordinateF

/**
 *
 * Scan location (e.g start/stop scan)
 *
 */
data class ScanLocationImpl(
    override val code: String,
    override val position: CoordinateF,
    override val direction: Double,
    override val floorLevelId: Long
) : IScanLocation
