package se.daltaria.tt2_domain.map

/**
 * Manages marks by id; ids are expected to be unique across allMarks.
 */
interface MarkerController {
    interface Listener {
        /**
         * Triggered when a MapLibre marker is clicked within the map scene
         */
        fun onMarkClicked(mark: MapMark<*>) {}
        /**
         * Receives every mark in the tapped cluster, not just one.
         */
        fun onClusterClicked(marks: List<MapMark<*>>) {}
        /**
         * Enter and exit fire as the user crosses a mark's triggerRadius; marks with a null radius
         * have no trigger.
         */
        fun onMarkTriggerEnter(mark: MapMark<*>) {}
        fun onMarkTriggerExit(mark: MapMark<*>) {}
    }

    /**
     * A list of all the marks that are displayed in the views
     */
    val allMarks: List<MapMark<*>>
    /**
     * The visibility value for all start locations in a floor level
     */
    val startLocationsLayerVisibility: String

    /**
     * Applies all markers onto the map. Map needs to me loaded
     */
    fun setMarks(marks: List<MapMark<*>>)

    /**
     * Adds a single to the map. Marks with an id already present in the map
     * will get removed and replaced, identical behaviour to [setMarks]
     */
    fun addMark(mark: MapMark<*>)

    /**
     * Removes a specific [MapMark] from the view
     */
    fun removeMark(mark: MapMark<*>)

    /**
     * Removes a [MapMark] from the view with specified [id]
     */
    fun removeMark(id: String)

    /**
     * Hides a [MapMark] within the map view with specified [id]
     */
    fun hideMark(id: String)

    /**
     * Shows a [MapMark] within the map view with specified [id]
     */
    fun showMark(id: String)

    /**
     * Adjusts visibility of all start location pins
     */
    fun setStartLocationsVisibility(isVisible: Boolean)

    /**
     * Finds a MapMark based on its [id]
     */
    fun getMark(id: String): MapMark<*>?

    /**
     * Unfocuses all focusable markers.
     * [MapMark] where [MapMark.isFocusable] is false
     * can be focused individually to be able to highlight
     * select points on the map.
     */
    fun unfocusMarks()

    /**
     * Focuses a [MapMark] within the map view with specified [id],
     * and unfocuses all other focusable [MapMark].
     * [MapMark] where [MapMark.isFocusable] is false
     * can be focused individually to be able to highlight
     * select points on the map.
     */
    fun focusMark(id: String)

    /**
     * Add a [Listener] to listen for certain marker events within the map
     */
    fun addListener(listener: Listener)

    /**
     * Remove a specific [Listener] from listening to marker events
     */
    fun removeListener(listener: Listener)
}
