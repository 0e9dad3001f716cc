/*
 * Reports the zones the user is in and all known zones, with callbacks when zones are entered or
 * left.
 */
package se.daltaria.tt2.pub.controllers.zones

import se.daltaria.tt2_domain.model.central.zone.TT2Zone

interface ZonesController {

    val currentZones: List<TT2Zone>
    val zones: List<TT2Zone>

    /**
     * Every callback has an empty default body, so an implementer overrides only the ones it
     * needs.
     */
    interface Listener {

        fun onEnterZone(zone: TT2Zone) {}

        fun onExitZone(zone: TT2Zone) {}

        fun onCurrentZonesUpdated(zones: List<TT2Zone>) {}
    }

    fun setListener(listener: Listener)

    fun setFloorLevelId(levelId: Long)

    fun onDestroy()
}
