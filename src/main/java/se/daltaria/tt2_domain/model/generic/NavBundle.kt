package se.daltaria.tt2_domain.model.generic

/**
 * Position with its standard deviation and status, optionally paired with the matching lng lat
 * coordinate.
 */
data class NavBundle(
    val timestamp: Long,

    //positioning coordinate and confidence in that coordinate
    val position: CoordinateF,
    val std: Float,
    val status: Status,
    val activityState: ActivityState,

    //lng lat coordinates matching that of the position
    val lngLatCoordinate: CoordinateD? = null,

    //the server id of the floor level in the present facility where the positioning has been done
    val floorLevelId: Long,
    var floorLevelName: String? = null,
    var floorLevel: Int = 0,

    var trustedPosition: Boolean
) {

    enum class Status {
        CONFIDENT,
        UNCERTAIN,
        OUT_OF_BOUNDS
    }

    enum class ActivityState {
        ACTIVE,
        IDLE
    }

}
