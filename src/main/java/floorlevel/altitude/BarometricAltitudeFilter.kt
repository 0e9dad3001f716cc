package floorlevel.altitude

import filter2.History
import floor.SensorFilter
import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.models.sensor.RawSensorData
import kotlin.math.ln

class BarometricAltitudeFilter(floorLevelHandler: FloorLevelHandler) : SensorFilter(
  floorLevelHandler,
) {
  // Atmospheric model constants.
  private val seaLevelTemperature = 288.15f
  private val gasConstant = 8.31446f
  private val gravity = 9.81f
  private val molarMass = 0.0289644f
  private val seaLevelPressure = 1013.25f

  private var referencePressure: Float? = null
  var regression: History? = null
  val frequency = FrequencyMonitor(FilterInitializer(this))

  override fun computeAltitude(pressure: Float): Float {
    // The first pressure seen becomes the zero altitude reference.
    if (referencePressure == null) {
      referencePressure = pressure
    }
    var value = 0f
    // Returns 0 until the initializer has created the regression history.
    regression?.let {
      // Barometric formula: with these constants the factor is about 8434 m, so a pressure ratio
      // of 0.99 gives about 85 m.
      val altitude = -(gasConstant * seaLevelTemperature / (gravity * molarMass)) * ln(pressure / seaLevelPressure)
      val referenceAltitude = -(gasConstant * seaLevelTemperature / (gravity * molarMass)) * ln(referencePressure!! / seaLevelPressure)
      // The difference cancels the sea level term, giving altitude relative to the first sample.
      value = it.nextAverage((altitude - referenceAltitude).toDouble()).toFloat()
    }
    return value
  }

  override fun onInput(data: RawSensorData) {
    if (frequency.done) {
      super.onInput(data)
      return
    }

    // The sample rate is estimated from at most the first 300 barometer samples.
    if (data.sensorType != frequency.sensorType || frequency.sampleCount > 300) {
      return
    }

    if (frequency.sampleCount == 300) {
      // No stable estimate after 300 samples; the filters are then initialized with default durations.
      frequency.frequencyHz = null
      frequency.done = true
      frequency.onFrequencyCallback()
    } else {
      // Feed the timestamp to the interval estimator; once it has settled, the sample rate is
      // derived from the estimated interval.
      frequency.done = frequency.intervalBuffer.next(data.sensorTimestamp.toDouble())
      if (frequency.done) {
        // Timestamps are taken as milliseconds: a 10 ms interval gives 100 Hz.
        frequency.frequencyHz = 1000.0 / frequency.intervalBuffer.slope
        frequency.onFrequencyCallback()
      }
    }
    // Counted after the checks, so the default branch runs exactly on the 301st barometer sample.
    frequency.sampleCount += 1
  }
}
