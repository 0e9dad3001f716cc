/*
 * Aligns accelerometer, uncalibrated gyroscope, rotation and optionally magnetometer streams onto
 * a shared time grid and emits one SensorSample per grid point. onInput queues each reading by
 * type and starts the grid at the latest first timestamp of all streams. Once every queue has
 * reached the current grid point, it interpolates each queue there and forwards the combined
 * sample to every connection. interpolate blends vectors linearly and rotations by slerp, trimming
 * each queue it reads.
 */
package app.math

import kotlin.collections.ArrayDeque
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin
import app.sensor.data.SensorSample
import app.math.Quaternions.inverse
import app.math.Quaternions.multiply
import se.tt2.vps.pub.models.flow.FlowConverter
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.sensor.SensorDataType

class SensorSynchronizer(rate: Float, val useMagnetometer: Boolean) :
    FlowConverter<RawSensorData, SensorSample>() {
    val accelSamples = ArrayDeque<Pair<Long, FloatArray>>()
    val gyroSamples = ArrayDeque<Pair<Long, FloatArray>>()
    val rotationSamples = ArrayDeque<Pair<Long, FloatArray>>()
    /**
     * Null when the magnetometer is off, which the start and emit checks treat as always ready.
     */
    val magSamples = if (this.useMagnetometer) ArrayDeque<Pair<Long, FloatArray>>() else null
    var started = false
    var syncTimestamp = 0L
    /**
     * Grid step, truncated: the builder default rate 100 gives 10, rate 30 gives 33.
     */
    val periodMs = (1000 / rate).toLong()
    var magneticReset = false
    class SensorSynchronizerBuilder : FlowConverter.Builder() {
        var useMagnetometer: Boolean=false
        var rate: Float=100f

        override fun build(): SensorSynchronizer {
            val converter = SensorSynchronizer(rate, useMagnetometer)
            converter.connectTo(builderConnections)
            return converter
        }
    }
    companion object {
        /**
         * Returns the value at timestamp and removes leading samples no longer needed. A single
         * sample works only on an exact timestamp match. Otherwise the two front timestamps must
         * increase and bracket timestamp, and any other pair throws, as does a mode other than
         * linear or slerp.
         */
        fun interpolate(
            samples: ArrayDeque<Pair<Long, FloatArray>>,
            timestamp: Long,
            mode: String
        ): FloatArray {
            val result: FloatArray
            if (samples.size <= 0) {
                throw Exception("No values")
            } else if (samples.size == 1) {
                if (samples[0].first != timestamp) {
                    throw Exception("Single Value Wrong timestamp")
                } else {
                    result = samples[0].second
                }
            } else {
                // Keeps at least two samples and at most one before timestamp, e.g. times 0, 10,
                // 20 with timestamp 15 leave 10 and 20.
                while (samples.size > 2 && samples[0].first < timestamp && samples[1].first < timestamp) {
                    samples.removeFirst()
                }

                if (samples[0].first == samples[1].first) {
                    throw Exception("Same values")
                } else if (samples[0].first > samples[1].first) {
                    throw Exception("Double Value Incorrect Order")
                } else if ((samples[0].first < samples[1].first && samples[1].first < timestamp)
                    || (timestamp < samples[0].first && samples[0].first < samples[1].first)
                ) {
                    // extrapolate
                    throw Exception("Double Value, Extrapolation")
                } else {
                    // interpolate
                    if (mode == "linear") {
                        result = (samples[0] to samples[1]).let { pair ->
                            val (x0, y0) = pair.first
                            val (x1, y1) = pair.second

                            // Per channel, value 2 at 10 and 6 at 20 give 2 + 4 * 5 / 10 = 4 at
                            // 15.
                            y0.mapIndexed { index, valueBefore ->
                                val valueAfter = y1[index]
                                ((((valueAfter - valueBefore) * (timestamp - (x0)) / (x1 - x0)) + (valueBefore)))
                            }.toFloatArray()
                        }
                    } else if (mode == "slerp") {
                        val (x0, q0) = samples[0]
                        val (x1, q1) = samples[1]


                       val dif = q0.mapIndexed { index, value -> value - q1[index] }
                        // For unit quaternions the squared distance is 2 minus twice the dot
                        // product, so a distance above the square root of 2 means a negative dot
                        // product. q1 is then negated, which is the same rotation by the shorter
                        // arc.
                        val isFartherThanSqrt2 = (dif.map {
                            it.pow(
                                2
                            )
                        }.sum()).pow(
                            0.5f
                        )>1.4142135623730951

                        // take the shorter way between the two rotations
                        val r1 = (if (isFartherThanSqrt2) q1.toList().map { -(it) }
                        else q1.toList()).toFloatArray()

                        val t = (timestamp - (x0)).toFloat() / (x1 - x0)
                        // Relative rotation between q0 and r1 as given by multiply; the arrays
                        // hold x, y, z, then the scalar, as the destructuring below reads them.
                        val quat=multiply(r1, inverse(q0))

                        // quaternion logarithm of the relative rotation
                        val (x2, y2, z2, scalar2) = quat.toList().map { it.toDouble() }
                        val norm = Math.pow(scalar2 * scalar2 + x2 * x2 + y2 * y2 + z2 * z2, 0.5)
                        val vectorNorm = Math.pow(x2 * x2 + y2 * y2 + z2 * z2, 0.5)
                        // The vector part is rescaled to length acos(w / norm). The clamp keeps
                        // rounding out of acos's domain, and a near-zero vector part gets zero
                        // instead of a division.
                        val angleScale = if (vectorNorm > 1e-08) {
                            acos(Math.max(Math.min(scalar2 / norm, 1.0), -1.0)) / vectorNorm
                        } else {
                            0.0
                        }
                        val logQuat = floatArrayOf(
                            (x2 * angleScale).toFloat(),
                            (y2 * angleScale).toFloat(),
                            (z2 * angleScale).toFloat(),
                            ln(norm).toFloat()
                        )

                        // scale by the interpolation factor
                        val scaledQuat = logQuat.map { (it.toDouble() * t.toDouble()).toFloat() }
                        // Scaling the logarithm by t takes the t-th power of the relative
                        // rotation.
                        val (x5, y5, z5, w5) = scaledQuat.map { it.toDouble() }

                        // quaternion exponential, applied on top of the first rotation
                        val vectorNorm5 = Math.pow(z5 * z5 + (y5 * y5 + x5 * x5), 0.5)
                        val expW = exp(w5)
                        // Exponential: exp(w) times (v sin|v| / |v|, cos|v|); a near-zero vector
                        // part keeps only the scalar term.
                        val sinScale = if (vectorNorm5 >= 1e-08) sin(vectorNorm5) * expW / vectorNorm5 else 0.0
                        // Applying the partial rotation to q0 gives q0 at t = 0 and r1 at t = 1.
                        result = multiply(
                            floatArrayOf(
                                (x5 * sinScale).toFloat(),
                                (y5 * sinScale).toFloat(),
                                (z5 * sinScale).toFloat(),
                                (cos(vectorNorm5) * expW).toFloat()
                            ), q0
                        )

                    } else {
                        throw Exception("wrong type")
                    }
                }
            }
            return result
        }
    }

    /**
     * Queues the reading, then emits at most one grid point; readings of other types return early
     * and trigger nothing.
     */
    override fun onInput(data: RawSensorData) {
        val timestamp = data.sensorTimestamp
        when (data.sensorType) {
            SensorDataType.ACCELEROMETER -> {
                accelSamples.add(timestamp to data.values)
            }

            SensorDataType.GYROSCOPE_UNCALIBRATED -> {
                gyroSamples.add(timestamp to data.values)
            }

            SensorDataType.ROTATION -> {
                rotationSamples.add(timestamp to data.values)
            }

            SensorDataType.GEOMAGNETIC_UNCALIBRATED -> {
                if (!this.useMagnetometer) {
                    return // we dont use magnetometer
                }
                // The first uncalibrated magnetometer reading clears queued calibrated ones; later
                // calibrated readings are skipped, so the queue holds one kind.
                if (!this.magneticReset) {
                    this.magneticReset = true
                    this.magSamples?.clear() //remove values in case we receive both calibrated and unclaibrated
                }
                this.magSamples?.add(timestamp to data.values)
            }

            SensorDataType.GEOMAGNETIC -> {
                if (this.useMagnetometer) {
                    if (this.magneticReset) {
                        return // we have uncalibrated values, skip calibrated
                    }
                    this.magSamples?.add(timestamp to data.values)
                }
            }

            else -> {
                return
            }
        }

        // Starting at the latest first timestamp means every stream already has a sample at or
        // before the grid point.
        if (!started && accelSamples.size > 0 && rotationSamples.size > 0 && gyroSamples.size > 0 && (magSamples == null || magSamples.size > 0)) {
            started = true
            syncTimestamp = maxOf(
                accelSamples.first().first,
                gyroSamples.first().first,
                rotationSamples.first().first
            )
            if (magSamples != null) {
                syncTimestamp = maxOf(syncTimestamp, magSamples.first().first)
            }
        }

        // Waits until every stream has a sample at or after the grid point, so each queue brackets
        // it.
        if (started && accelSamples.last().first >= syncTimestamp
            && gyroSamples.last().first >= syncTimestamp
            && rotationSamples.last().first >= syncTimestamp
            && (magSamples == null || magSamples.last().first >= syncTimestamp)
        ) {

            val interpolatedAccel = interpolate(accelSamples, syncTimestamp, "linear")
            val interpolatedGyro = interpolate(gyroSamples, syncTimestamp, "linear")
            val interpolatedRotation = interpolate(rotationSamples, syncTimestamp, "slerp")
            val interpolatedMag = magSamples?.let { interpolate(it, syncTimestamp, "linear") }

            // The grid point is saved before advancing so the sample carries it; systemTimestamp
            // comes from the triggering reading.
            val resultTimestamp = syncTimestamp
            syncTimestamp += periodMs

            for (connection in connections) {
                connection.onInput(
                    SensorSample(
                        nanoTimestamp = resultTimestamp,
                        systemTimestamp = data.systemTimestamp,
                        accelerometer = interpolatedAccel,
                        gyroscope = interpolatedGyro,
                        rotation = interpolatedRotation,
                        magnetometer = interpolatedMag
                    )
                )
            }

        }
    }

}
