/*
 * Turns a Wi-Fi update whose BSSID differs from the previous one into a floor-level change when
 * that BSSID's known access point lies on a floor other than the current one.
 */
package app.wifi

import app.floor.signal.FloorChangeEvent
import app.geo.convert.findAccessPointByBssid
import app.sensor.SensorEventHandler
import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.models.signal.BaseEvent

class WifiInterpreter(private val floorLevelHandler: FloorLevelHandler) : SensorEventHandler() {
    /**
     * This is updated before the lookup, so an unknown BSSID is still remembered and is not looked
     * up again until a different BSSID arrives in between.
     */
    private var lastBssid: String? = null

    override fun onEvent(event: BaseEvent) {
        val accessPoint =
            if (event is BaseEvent.WifiStatusUpdate && event.bssid != lastBssid) {
                lastBssid = event.bssid
                floorLevelHandler.allAccessPoints.findAccessPointByBssid(event.bssid)
            } else {
                null
            }

        val floorChange = if (
            accessPoint != null && accessPoint.floorLevelId != floorLevelHandler.currentFloorLevelId
        ) {
            val id = accessPoint.floorLevelId
            // accessPoint is non-null only for a WifiStatusUpdate, so this cast holds.
            event as BaseEvent.WifiStatusUpdate
            // The event is changed in place to carry the matched access point, then wrapped with
            // no confidence set.
            event.accessPoint = accessPoint
            FloorChangeEvent.FloorLevelChange(floorLevelId = id, event, null)
        } else {
            null
        }

        if (floorChange != null) {
            listener?.invoke(floorChange)
        }
    }
}
