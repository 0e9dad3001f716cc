package se.daltaria.tt2_domain.map

interface DecorationController {

    /**
     * Determines how to visualize a route within the [MapView] through different styles and layers
     */
    interface Route {
        /**
         * Mutable so a route can be hidden or shown without replacing currentRoute.
         */
        var isVisible: Boolean
        val name: String
        /**
         * Numbers identify routes alongside name; nothing here forces either to be unique.
         */
        val number: Int
    }

    /**
     * Defines the current route being drawn
     */
    var currentRoute: Route?

    /**
     * A list of all routes
     */
    val routes: List<Route>

    /**
     * Decides whether to draw start positions on the map
     */
    fun setStartPositionsVisible(visible: Boolean)
}
