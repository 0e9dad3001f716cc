/*
 * Stand-in for the unserved Mapbox Maps SDK v11 (scale bar plugin): only the switch the indoor map
 * SDK (se.daltaria.lib_map) turns off; nothing is drawn.
 */
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView

class ScaleBarPlugin internal constructor() {
    var isEnabled: Boolean = true
        private set

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }
}

object ScaleBarUtils {
    @JvmStatic
    fun getScaleBar(mapView: MapView): ScaleBarPlugin? = mapView.scaleBarPlugin
}
