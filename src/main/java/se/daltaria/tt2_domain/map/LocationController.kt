package se.daltaria.tt2_domain.map

/**
 * Holds whether a position is known and how the user mark is drawn.
 */
interface LocationController {
    /**
     * Whether the current position is known or not
     */
    val hasPosition: Boolean
    /**
     * [UserMarkVisibility.NONE] -> Hiding user puck
     *
     * [UserMarkVisibility.VISIBLE] -> Visualizing user puck along with a directional arrow and radius.
     *
     * [UserMarkVisibility.RADIUS] -> Visualizing only the user radius. Can be used if user position isn't available
     * to inform the user where they were last in range.
     */
    var userMarkVisibility: UserMarkVisibility

    /**
     * Used to specify whether the current user position should be highlighted in the map
     */
    enum class UserMarkVisibility {
        /**
         * RADIUS sits between hiding and full display, for showing the last known range after the
         * position is lost.
         */
        NONE, RADIUS, VISIBLE
    }
}
