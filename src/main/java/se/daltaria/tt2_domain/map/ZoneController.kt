/*
 * Declares the contract for zones on the map: fill, line and text layers, each with a visibility
 * flag and a show/hide pair, plus per-zone visibility and selection. Listeners registered through
 * addListener receive zone enter and exit events.
 */
package se.daltaria.tt2_domain.map

import se.daltaria.tt2_domain.model.central.zone.TT2Zone

interface ZoneController {
    val isZoneFillLayerVisible: Boolean
    fun showFillLayer()
    fun hideFillLayer()

    val isZoneLineLayerVisible: Boolean
    fun showLineLayer()
    fun hideLineLayer()

    val isZoneTextLayerVisible: Boolean
    fun showTextLayer()
    fun hideTextLayer()

    fun hideAllLayers()
    fun showAllLayers()

    val zones: List<TT2Zone>

    fun hide(zone: TT2Zone)
    fun show(zone: TT2Zone)
    fun hideAll()
    fun showAll()

    /**
     * Overloaded so that callers can pass either a list or a single zone.
     */
    fun deselect(zones: List<TT2Zone>)
    fun deselect(zone: TT2Zone)
    fun deselectAll()
    fun select(zones: List<TT2Zone>)
    fun select(zone: TT2Zone)

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    interface Listener {
        // Both callbacks have empty default bodies, so an implementer overrides only the one it
        // needs.
        fun onEnter(zone: TT2Zone) {}
        fun onExit(zone: TT2Zone) {}
    }
}
