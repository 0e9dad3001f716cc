/*
 * Geometry helpers for an item position and its offset.
 */
package se.daltaria.tt2.internal.core.common.extensions

import kotlin.math.atan2
import se.tt2.vps.pub.extensions.radiansToDegrees
import se.daltaria.tt2_domain.model.central.shelves.IItemPosition
import se.daltaria.tt2_domain.model.generic.CoordinateF

/**
 * Takes atan2 of the negated offset, then applies radiansToDegrees. For example, offsetX 0 and
 * offsetY -2 give atan2(2, -0.0), which is π/2 radians.
 */
val IItemPosition.offsetAngle get() = atan2(-offsetY, -offsetX).radiansToDegrees()

val IItemPosition.pointWithOffset get() = CoordinateF(x + offsetX, y + offsetY)
