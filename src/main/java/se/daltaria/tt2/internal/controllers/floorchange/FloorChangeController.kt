/*
 * Declares a floor-change controller with an active-floor setter, a store-ready callback and
 * teardown.
 */
package se.daltaria.tt2.internal.controllers.floorchange

interface FloorChangeController {

    fun setActiveFloorLevelId(rtlsOptionsId: Long)

    fun onStoreInitialized()

    fun onDestroy()
}
