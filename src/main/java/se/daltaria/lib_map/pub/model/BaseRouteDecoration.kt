/*
 * Numbered route whose visibility setter keeps at most one route as its controller's current
 * route.
 */
package se.daltaria.lib_map.pub.model

import se.daltaria.tt2_domain.map.DecorationController

@Deprecated("non usable feature, to be removed")
class BaseRouteDecoration(
	override val number: Int,
	val controller: DecorationController
) : DecorationController.Route {

	override val name: String = "route-${number}"

    override var isVisible: Boolean = false
    set(value) {
        val current = controller.currentRoute
        // Cleared first so the previous route's setter reads null; otherwise that setter would
        // find itself as current and call itself again without end.
        controller.currentRoute = null
        current?.isVisible = false
        field = value
        controller.currentRoute = if(value) this else null
    }

}
