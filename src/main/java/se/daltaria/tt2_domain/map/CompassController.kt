package se.daltaria.tt2_domain.map

/**
 * Corrects the map heading by applying an offset between the map's and the magnetic reference
 * angle.
 */
interface CompassController {
    /**
     * Updates the offset between the MapLibre reference angle and the magnetic
     * reference angle to correct the heading.
     */
    fun updateOffset(offset: Double)

    /**
     * Called initially to start up compass.
     */
    fun initLocationComponent(): Unit?

    /**
     * Updates the current user direction reference and performs the necessary actions to
     * update the displayed heading on the map.
     *
     * @param newDirection The new user direction reference.
     */
    fun updateUserDirection(newDirection: Double)

    /**
     * Float, unlike the Double headings passed in, so values here are narrowed.
     */
    val lastHeading: Float
}
