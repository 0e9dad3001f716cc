/*
 * Exposes the VPS coordinate class under a local alias.
 */
package se.daltaria.tt2.internal.positionKit.vps.extensions

import se.tt2.vps.pub.models.coordinate.CoordinateF

internal typealias VPSCoordinateF = CoordinateF
