package floor

import app.floor.signal.FloorChangeEvent
import filter2.RunningStatistics
import floorlevel.altitude.BarometricAltitudeFilter
import app.floor2.FloorLevelPassthrough
import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.models.flow.FlowConverter
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.sensor.SensorDataType
import se.tt2.vps.pub.parameters.VPSParams
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Turns barometer pressure (Android) or reported altitude (iOS) into a relative altitude and
 * reports a floor change once the short-window altitude has settled a floor's height away from
 * the reference altitude. Slow drift of a stable altitude is folded into the reference.
 */
abstract class SensorFilter(val floorLevelHandler: FloorLevelHandler) : FlowConverter<RawSensorData, FloorChangeEvent>() {
  val settings = FloorSensorParameters.Defaults.create()

  // Sized for 1 Hz until a filter knows its sample rate.
  var shortStatistics = RunningStatistics(settings.DATA_HISTORY_SIZE)
  var longStatistics = RunningStatistics(settings.DATA_COMPENSATION_HISTORY_SIZE)

  private var sampleCount = 0
  private var referenceAltitude: Float? = null
  private var lastCompensation = 0L

  /** Altitude in metres from a pressure sample in hPa. */
  open fun computeAltitude(pressure: Float): Float = pressure

  /** Altitude in metres from a reported altitude sample. */
  open fun filterAltitude(altitude: Float): Float = altitude

  override fun onInput(data: RawSensorData) {
    val altitude = when (data.sensorType) {
      SensorDataType.BAROMETER -> computeAltitude(data.values[0])
      SensorDataType.ALTITUDE -> filterAltitude(data.values[0])
      else -> return
    }
    val short = shortStatistics.update(altitude)
    val long = longStatistics.update(altitude)
    // The windows start filled with zeros: wait until both hold real samples only.
    if (++sampleCount < longStatistics.windowSize || sampleCount < shortStatistics.windowSize) return
    val reference = referenceAltitude ?: short.average.also {
      referenceAltitude = it
      lastCompensation = data.sensorTimestamp
    }
    if (short.variance >= settings.STABLE_VARIANCE_THRESHOLD) return

    val floorHeight = floorHeight()
    val diff = short.average - reference
    if (abs(diff) >= floorHeight * settings.CHANGE_THRESHOLD_PERCENTAGE) {
      val floors = (diff / floorHeight).roundToInt().let { if (it == 0) (if (diff > 0) 1 else -1) else it }
      referenceAltitude = short.average
      lastCompensation = data.sensorTimestamp
      output(FloorChangeEvent.AltitudeFloorChange(floors))
    } else if (long.variance < settings.DRIFT_COMPENSATION_VARIANCE_THRESHOLD &&
      abs(long.average - reference) < settings.DRIFT_COMPENSATION_ALTITUDE_LIMIT &&
      data.sensorTimestamp - lastCompensation >= settings.DRIFT_COMPENSATION_INTERVAL
    ) {
      referenceAltitude = long.average
      lastCompensation = data.sensorTimestamp
    }
  }

  // Ceiling height of the current floor, 4 m where the map gives none.
  private fun floorHeight(): Float =
    floorLevelHandler.currentFloorCeilingHeightInMeters?.toFloat()?.takeIf { it > 0f } ?: 4f

  class Params : FlowConverter.Builder() {
    var system: VPSParams.System? = null
    var floorLevelHandler: FloorLevelHandler? = null

    override fun build(): SensorFilter {
      val system = system ?: throw Exception("SensorFilter.Params: No System provided")
      val floorLevelHandler = floorLevelHandler ?: throw Exception("SensorFilter.Params: No FloorLevelHandler provided")
      // Android delivers pressure, iOS a relative altitude.
      return when (system) {
        VPSParams.System.ANDROID -> BarometricAltitudeFilter(floorLevelHandler)
        VPSParams.System.IOS -> FloorLevelPassthrough(floorLevelHandler)
      }.also { it.connectTo(builderConnections) }
    }
  }
}
