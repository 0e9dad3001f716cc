/*
 * Builds a VPSPathfinderAdapter for a floor from its scan locations, nav graph and pathfinder
 * settings. Route START and STOP locations are preferred. The stop falls back to the start, then
 * to any STOP location, and the call throws when none of these yields a position. Each chosen
 * position is converted from meters to pixels and then Y-flipped with the same converter before it
 * reaches the adapter.
 */
package se.daltaria.tt2.internal.core.domain.usecase.pathfinder

import se.tt2.pathfinder.models.NavGraph
import se.daltaria.tt2.internal.controllers.map.VPSPathfinderAdapter
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.pub.positionkit.settings.PathfinderSettings
import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.model.central.location.RTLSOptions
import se.daltaria.tt2_domain.model.central.location.ScanLocation
import se.daltaria.tt2_domain.model.central.location.ScanLocation.Type
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.util.extensions.flipY
import se.daltaria.tt2_domain.util.extensions.fromMeterToPixel

internal class InitPathfinderUseCase {
    operator fun invoke(
        floorLevel: RTLSOptions,
        converter: CoordinateConverter,
        navGraph: NavGraph,
        pathfinderSettings: PathfinderSettings
    ): VPSPathfinderAdapter {
        val scanLocations = floorLevel.scanLocations

        // The start may stay null, because the adapter accepts a nullable start position.
        var startPosition: CoordinateF? = scanLocations
            .getRouteLocationByType(Type.START, converter)
        var stopPosition: CoordinateF? = scanLocations
            .getRouteLocationByType(Type.STOP, converter)
        // Without a route stop, fall back to the route start, or else to any stop location
        if (stopPosition == null) {
            if (startPosition == null) {
                stopPosition = scanLocations.getLocationByType(Type.STOP, converter)
                if (stopPosition == null)
                    // A matching location whose position is null counts as missing here too.
                    throw Exception("Pathfinder could not find the required locations")
            } else {
                stopPosition = startPosition
            }
        }

        return initPathfinder(
            startPosition,
            stopPosition,
            converter,
            navGraph,
            pathfinderSettings
        )
    }

    private fun initPathfinder(
        startPosition: CoordinateF?,
        stopPosition: CoordinateF,
        converter: CoordinateConverter,
        navGraph: NavGraph,
        pathfinderSettings: PathfinderSettings
    ): VPSPathfinderAdapter {

        TT2Log.d("InitPathfinderUseCase: startPosition: $startPosition ")
        return VPSPathfinderAdapter(
            coordinateConverter = converter,
            navGraph = navGraph,

            pathRefreshDistance = pathfinderSettings.pathRefreshDistance,
            pathSmoother = pathfinderSettings.pathSmoother,
            windowSize = pathfinderSettings.windowSize,
            startPosition = startPosition,
            stopPosition = stopPosition
        )
    }
}

fun List<ScanLocation>.getRouteLocationByType(
    type: Type,
    converter: CoordinateConverter
): CoordinateF? {
    // Only the first location that matches the type and has isRouteLocation == true is used, so a
    // null isRouteLocation counts as false. If that location's position is null, the result is
    // null even when a later match has a position.
    firstOrNull { it.locationType == type && it.isRouteLocation == true }?.let {
        return it
            .position
            ?.fromMeterToPixel(converter)
            ?.flipY(converter)
    }

    return null
}

fun List<ScanLocation>.getLocationByType(
    type: Type,
    converter: CoordinateConverter
): CoordinateF? {
    // Same lookup without the route-location requirement, with the same first-match behavior on a
    // null position.
    firstOrNull { it.locationType == type }?.let {
        return it
            .position
            ?.fromMeterToPixel(converter)
            ?.flipY(converter)
    }

    return null
}
