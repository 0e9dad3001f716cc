@file:JvmName("SwapLocationKt")

package se.daltaria.tt2_domain.model.central.swaplocation

/**
 * Returns true if any of the [paths] of the [SwapLocation]
 * is pointing to the provided [SwapLocation].
 */
fun SwapLocation.isPointingToAnotherSwapLocation(swapLocationToId: Long): Boolean =
    paths.find { swapLocationPath ->
        swapLocationPath.swapLocationToId == swapLocationToId
    }?.let {
        // Any matching path yields true; no paths or no match yields false.
        true
    } ?: false

/**
 * Returns true if the [SwapLocation] is
 * located on the provided [floorLevelId].
 */
fun SwapLocation.isPointingToFloorLevelId(floorLevelId: Long): Boolean =
    rtlsOptionsId == floorLevelId
