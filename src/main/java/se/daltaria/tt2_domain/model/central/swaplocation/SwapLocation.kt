package se.daltaria.tt2_domain.model.central.swaplocation

/**
 * A Swap Location (*SL*).
 *
 * Each Swap Location has a position, given by a point ([point]) or by several coordinates ([coordinates]).
 * Its [paths] point to other [SwapLocation]s.
 */
data class SwapLocation(
    var id: Long,
    var rtlsOptionsId: Long,
    var name: String,
    var point: SwapLocationPoint? = null,
    var paths: List<SwapLocationPath> = listOf(),
    var coordinates: List<List<Double>> = listOf(),
) {
    /**
     * The coordinate list is mutable, so changes to it show through every holder of this point.
     */
    data class SwapLocationPoint(
        var name: String,
        var angle: Double,
        var coordinate: MutableList<Double>
    )

    data class SwapLocationPath(
        var swapLocationToId: Long,
        var heightDiffInMeters: Float,
        var direction: Int,
        var type: Int
    ) {
        /**
         * The numbers are the raw values stored in direction; UP_AND_DOWN is 3, not a bit
         * combination of UP and DOWN.
         */
        enum class Direction(val number: Int) {
            NONE(0),
            UP (1),
            DOWN(2),
            UP_AND_DOWN(3)
        }

        /**
         * Maps the raw direction Int to its enum; returns null when no entry matches, e.g. 4 or
         * -1.
         */
        fun getDirectionEnum(): Direction? {
            return Direction.entries.find {
                    direction -> direction.number == this.direction
            }
        }
    }
}
