/*
 * Holds the sample-rate estimation state that BarometricAltitudeFilter updates and
 * FilterInitializer reads once done is set.
 */
package floorlevel.altitude

import app.stats.VarianceTracker
import se.tt2.vps.pub.models.sensor.SensorDataType

class FrequencyMonitor(val onFrequencyCallback: FilterInitializer) {
  var sampleCount = 0
  val sensorType = SensorDataType.BAROMETER
  val intervalBuffer = VarianceTracker(30)
  var frequencyHz: Double? = null
  var done = false
}
