package filter

import app.sensor.data.SensorSample

/**
 * Centred moving average of the acceleration over [windowSize] samples. A sample comes out once
 * the window around it is full, so output lags input by (windowSize - 1) / 2 samples; every other
 * field of the output is the centre sample's own. While [isExiting], a null input shifts the
 * window on without a new sample, which drains the samples still held.
 */
class MovingAverageFilter(val windowSize: Int = 5) {
    private val window = ArrayDeque<SensorSample>()

    var isExiting = false

    fun addSample(sample: SensorSample?): SensorSample? {
        if (sample != null) {
            window.addLast(sample)
        } else if (isExiting && window.isNotEmpty()) {
            val centre = window[(window.size - 1) / 2]
            window.removeFirst()
            return average(centre, if (window.isEmpty()) listOf(centre) else window.toList())
        } else {
            return null
        }
        if (window.size < windowSize) return null
        while (window.size > windowSize) window.removeFirst()
        return average(window[(windowSize - 1) / 2], window)
    }

    private fun average(centre: SensorSample, samples: Collection<SensorSample>): SensorSample {
        val mean = FloatArray(centre.accelerometer.size)
        for (s in samples) {
            for (i in mean.indices) {
                mean[i] = mean[i] + (if (i < s.accelerometer.size) s.accelerometer[i] else 0f)
            }
        }
        for (i in mean.indices) {
            mean[i] = mean[i] / samples.size
        }
        return SensorSample(
            centre.nanoTimestamp,
            centre.systemTimestamp,
            mean,
            centre.gyroscope,
            centre.rotation,
            centre.magnetometer
        )
    }
}
