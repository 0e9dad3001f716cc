/*
 * Turns Wi-Fi status updates into floor level changes by looking up the update's BSSID among the
 * handler's known access points. An event is produced only when that access point is found and
 * sits on a floor other than the current one. The update is then tagged with that access point and
 * wrapped in a FloorLevelChange for the listener.
 */
package app.floor

import app.floor.signal.FloorChangeEvent
import app.geo.convert.findAccessPointByBssid
import app.sensor.SensorEventHandler
import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.models.signal.BaseEvent

class WifiFloorDetector(val floorLevelHandler: FloorLevelHandler) : SensorEventHandler() {

    override fun onEvent(event: BaseEvent) {
        var floorChange: FloorChangeEvent.FloorLevelChange? = null
        when (event) {
            is BaseEvent.WifiStatusUpdate -> {
                event.bssid
                val accessPoint = floorLevelHandler.allAccessPoints.findAccessPointByBssid(event.bssid)
                if (accessPoint != null && accessPoint.floorLevelId != floorLevelHandler.currentFloorLevelId) {
                    val floorLevelId = accessPoint.floorLevelId
                    event.accessPoint = accessPoint
                    floorChange = FloorChangeEvent.FloorLevelChange(
                        floorLevelId, event, null
                    )
                }
            }
            // Only Wi-Fi status updates can reveal a floor level.
            else -> Unit
        }
        floorChange?.let { listener?.invoke(it) }
    }


}
