/*
 * Extends the public TriggerEventController with an active-floor setter, a store-ready callback
 * and a destroy hook.
 */
package se.daltaria.tt2.internal.controllers.triggerevents

import se.daltaria.tt2.pub.controllers.triggerevent.TriggerEventController

interface InternalTriggerEventController: TriggerEventController {
    fun setActiveFloorLevelId(floorLevelId: Long)
    fun onStoreInitialized()
    fun onDestroy()
}
