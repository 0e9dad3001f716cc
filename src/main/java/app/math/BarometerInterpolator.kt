/*
 * Resamples barometer readings onto a fixed time grid by linear interpolation and outputs each
 * grid point as barometer RawSensorData. Barometer readings are queued with their sensor
 * timestamps. Barometer and accelerometer inputs then both try to emit the pending grid point once
 * the newest barometer sample has reached it. The grid starts at the first kept barometer
 * timestamp and steps by periodMs, while the queue is trimmed so the samples bracketing the grid
 * point stay at its front.
 */
package app.math

import kotlin.collections.ArrayDeque
import se.tt2.vps.pub.models.flow.Node
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.sensor.SensorDataType

class BarometerInterpolator(rate: Float) : Node<RawSensorData>() {
    /**
     * Interpolation needs strictly increasing timestamps here and throws on equal or reversed
     * neighbours.
     */
    val samples = ArrayDeque<Pair<Long, FloatArray>>() // (time, values)
    var started = false
    var startTimestamp = 0L
    /**
     * Grid step, truncated: rate 25 gives 40, rate 3 gives 333.
     */
    val periodMs=(1000/rate).toLong()

    override fun onInput(data: RawSensorData) {
        if (data.sensorType == SensorDataType.BAROMETER) {
            // A reading whose first value is exactly zero is dropped and never queued.
            if (data.values[0] == 0f) return
            samples.add(data.sensorTimestamp to data.values)
            if (!started && samples.size > 0) {
                started = true
                startTimestamp = samples.first().first
            }
        }

        if (data.sensorType == SensorDataType.BAROMETER || data.sensorType == SensorDataType.ACCELEROMETER) {
            // An accelerometer input can also emit a pending grid point, but only once the newest
            // barometer timestamp is at or past it.
            if (started && samples.last().first >= startTimestamp) {
                if (samples.size <= 0) {
                    throw Exception("No values")
                } else if (samples.size == 1) {
                    if (samples[0].first != startTimestamp) {
                        throw Exception("Single Value Wrong timestamp")
                    } else {
                        output(
                            RawSensorData(
                                values = samples[0].second.copyOf(),
                                sensorType = SensorDataType.BAROMETER,
                                nanoTimestamp = startTimestamp,
                                sensorTimestamp = startTimestamp,
                                systemTimestamp = -1
                            )
                        )
                    }
                } else {
                    // Drops the oldest sample while the next one also precedes the grid point,
                    // e.g. samples at 0, 40, 80 with grid point 50 leave 40 and 80.
                    while (samples.size > 2 && samples[0].first < startTimestamp && samples[1].first < startTimestamp) {
                        samples.removeFirst()
                    }

                    if (samples[0].first == samples[1].first) {
                        throw Exception("Same values")
                    } else if (samples[0].first > samples[1].first) {
                        throw Exception("Double Value Incorrect Order")
                    } else if ((samples[0].first < samples[1].first && samples[1].first < startTimestamp)
                        || (startTimestamp < samples[0].first && samples[0].first < samples[1].first)
                    ) {
                        // extrapolate
                        throw Exception("Double Value, Extrapolation")
                    } else {
                        // interpolate
                        val result = (samples[0] to samples[1]).let { pair ->
                            val (x0, y0) = pair.first
                            val (x1, y1) = pair.second
                            // Per channel, x0 1000, y0 1012.0, x1 1040, y1 1012.4 and grid point
                            // 1010 give 1012.0 + 0.4 * 10 / 40 = 1012.1.
                            y0.copyOf().mapIndexed { index, _ ->
                                y0[index] + ((y1[index] - y0[index]) * (startTimestamp - x0)) / (x1 - x0)
                            }.toFloatArray()
                        }

                        output(
                            RawSensorData(
                                values = result,
                                sensorType = SensorDataType.BAROMETER,
                                nanoTimestamp = startTimestamp,
                                sensorTimestamp = startTimestamp,
                                systemTimestamp = -1
                            )
                        )

                    }
                }
                // Advanced only after an output, so each call emits at most one grid point even if
                // several are covered.
                startTimestamp += periodMs
            }
        }
    }
}
