/*
 * Pairs one polygon outline, as points, with an offset angle in radians.
 */
package se.daltaria.tt2_domain.model.central.nav.offsetzones

import android.graphics.PointF

data class OffsetZone(
    val polygon: List<PointF>,
    val offsetRadians: Double
)
