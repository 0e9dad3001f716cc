/*
 * Stand-in for the unserved Mapbox Maps SDK v11 (compass plugin): only the switch the indoor map
 * SDK (se.daltaria.lib_map) turns off; nothing is drawn.
 */
package com.mapbox.maps.plugin.compass

import com.mapbox.maps.MapView

class CompassPlugin internal constructor() {
    var isEnabled: Boolean = true
        private set

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }
}

object CompassUtils {
    @JvmStatic
    fun getCompass(mapView: MapView): CompassPlugin? = mapView.compassPlugin
}
