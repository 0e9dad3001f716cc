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

/**
 * A place where the user can change floor level (stairs, escalator, lift): its outline
 * [coordinates] (polygon vertices as [x, y] in metres), an optional entry [point] and the [paths]
 * to the swap locations of other floors.
 */
data class SwapLocation(
    val id: Long,
    val rtlsOptionsId: Long,
    val name: String,
    val point: SwapLocationPoint? = null,
    val paths: List<SwapLocationPath> = emptyList(),
    val coordinates: List<List<Double>> = emptyList()
) {
    /** The entry point: [coordinate] as [x, y] in metres, [angle] the walking direction there. */
    data class SwapLocationPoint(
        val name: String,
        val angle: Double,
        val coordinate: List<Double>
    )

    /**
     * A way to swap location [swapLocationToId], [heightDiffInMeters] up (positive) or down, with
     * the direction code (0 none, 1 up, 2 down, 3 both) and the kind of passage.
     */
    data class SwapLocationPath(
        val swapLocationToId: Long,
        val heightDiffInMeters: Float,
        val direction: Int,
        val type: Int
    ) {
        enum class Direction(val number: Int) { NONE(0), UP(1), DOWN(2), UP_AND_DOWN(3) }

        /** [direction] as a [Direction]; null for an unknown code. */
        val directionEnum: Direction? get() = Direction.entries.find { it.number == direction }
    }
}
