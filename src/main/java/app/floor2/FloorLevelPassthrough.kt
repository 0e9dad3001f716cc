/*
 * Plugs into the sensor filter pipeline but returns every altitude reading unchanged, applying no
 * filtering.
 */
package app.floor2

import floor.SensorFilter
import se.tt2.vps.pub.FloorLevelHandler

class FloorLevelPassthrough(floorLevelHandler: FloorLevelHandler) : SensorFilter(floorLevelHandler) {
    override fun filterAltitude(altitude: Float): Float {
        return altitude
    }
}
