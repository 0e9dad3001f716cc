/*
 * Keeps one shared map instance built from the application context. initialize replaces it and
 * onDestroy releases it, and both getters throw until initialize has run or after onDestroy.
 */
package se.daltaria.lib_map.pub

import android.content.Context
import se.daltaria.lib_map.internal.TT2MapInternal
import se.daltaria.lib_map.pub.controller.StatusController
import se.daltaria.tt2_domain.map.MapManager

object TT2Map {

    // region Variables: Internal
	internal var isDebugMode = false
    // endregion

	// region Variables: Private
	private var mapInternal: TT2MapInternal? = null
	// endregion


	// region Helper Methods: Public
	fun initialize(applicationContext: Context, debugMode: Boolean = false) {
		// Releases any earlier instance and resets debug mode first, so a repeated call does not
		// keep the old instance alive.
		onDestroy()
		isDebugMode = debugMode
		mapInternal = TT2MapInternal(applicationContext)
	}

	fun onDestroy() {
		mapInternal?.onDestroy()
		mapInternal = null
		isDebugMode = false
	}
	// endregion


	// region Getters: Public
	val mapManager: MapManager
		get() = mapInternal ?: throw Exception("TT2Map not initialised")

	val status: StatusController
		get() = mapInternal?.mapRepository ?: throw Exception("TT2Map not initialised")
	// endregion
}
