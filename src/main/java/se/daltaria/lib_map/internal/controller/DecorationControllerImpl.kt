/*
 * Implements the domain DecorationController over a map Style. Setting start-position visibility
 * has no effect, currentRoute just holds whatever is assigned, and routes always returns an empty
 * list.
 */
package se.daltaria.lib_map.internal.controller

import com.mapbox.maps.Style
import se.daltaria.tt2_domain.map.DecorationController
import se.daltaria.tt2_domain.map.DecorationController.Route

class DecorationControllerImpl(
	private val style: Style
) : DecorationController {

	override fun setStartPositionsVisible(visible: Boolean) {
	}


	override var currentRoute: Route? = null

	override val routes: List<Route>
		get() = emptyList()

	companion object {
		private const val TAG = "DecorationController"
	}
}
