package filter

import app.sensor.data.SensorSample
import kotlin.math.min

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
            // The centre is the sample after the last one emitted, so none comes out twice; once
            // too few are held, the newest one is taken, so each null still gives a sample.
            val centre = window[min((windowSize - 1) / 2 + 1, window.size - 1)]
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
