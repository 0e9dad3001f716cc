/*
 * Sizes the filter's statistics windows and 3-second regression history from the measured
 * barometer rate, using 100 Hz when none was found.
 */
package floorlevel.altitude

import filter2.History
import filter2.RunningStatistics

class FilterInitializer(private val filter: BarometricAltitudeFilter) : () -> Unit {
  override fun invoke() {
    // toInt truncates, so 24.9 Hz gives 24.
    val frequency: Int = filter.frequency.frequencyHz?.toInt() ?: 100
    filter.shortStatistics = RunningStatistics(frequency * filter.settings.DATA_HISTORY_SIZE)
    filter.longStatistics = RunningStatistics(frequency * filter.settings.DATA_COMPENSATION_HISTORY_SIZE)
    filter.regression = History(frequency * 3)
  }
}
