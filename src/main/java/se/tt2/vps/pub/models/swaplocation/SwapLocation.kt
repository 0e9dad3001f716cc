package se.tt2.vps.pub.models.swaplocation

/**
 * True if any path leads to the given swap location; a location with no paths always returns
 * false.
 */
fun SwapLocation.isPointingToAnotherSwapLocation(swapLocationToId: Long): Boolean {
    return this.paths.any {
        it.swapLocationToId == swapLocationToId
    }
}

/**
 * Compares rtlsOptionsId against the floor level id, so the two ids must share one numbering.
 */
fun SwapLocation.isPointingToFloorLevelId(floorLevelId: Long): Boolean {
    return this.rtlsOptionsId == floorLevelId
}
