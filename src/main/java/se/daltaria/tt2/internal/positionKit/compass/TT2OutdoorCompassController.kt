/*
 * Turns gravity and magnetometer samples into a compass heading and publishes it three ways: the
 * latest true heading, a circular average of recent headings, and an optional CompassData
 * callback. The constructor registers the controller as a sensor consumer only when the manager
 * reports the needed sensors. From then on, gravity samples only update stored state. Each
 * geomagnetic sample runs updateHeading, pushes the result into a five-entry window and reports.
 * onDestroy must run to stop the manager and detach the callback.
 */
package se.daltaria.tt2.internal.positionKit.compass

import java.util.LinkedList
import java.util.Queue

import se.tt2.vps.pub.extensions.radiansToDegrees
import se.tt2.vps.pub.models.sensor.RawSensorData
import se.tt2.vps.pub.models.sensor.SensorDataType
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateAverageCompassHeadingUseCase
import se.daltaria.tt2.internal.core.domain.usecase.status.UpdateCompassHeadingUseCase
import se.daltaria.tt2.internal.positionKit.sensormanager.SensorDataConsumer
import se.daltaria.tt2.internal.positionKit.sensormanager.TT2SensorManager
import se.daltaria.tt2.internal.positionKit.vps.VPSTimestamp

internal class TT2OutdoorCompassController(
    private val sensorManager: TT2SensorManager,
    private val updateCompassHeadingUseCase: UpdateCompassHeadingUseCase,
    private val updateAverageCompassHeadingUseCase: UpdateAverageCompassHeadingUseCase,
    private val magneticDeclination: Float? = null,
    private var output: ((CompassData) -> Unit)? = null
) : SensorDataConsumer(), TT2CompassController {
    /**
     * Stops and detaches from the sensor manager before destroying it, then drops the callback so
     * a sample already being handled no longer reaches the former listener.
     */
    override fun onDestroy() {
        sensorManager.stop()
        sensorManager.removeSensorConsumer(this)
        sensorManager.onDestroy()
        output = null
    }

    companion object {
        private const val TAG = "TT2CompassController"
    }

    private var currentHeadingRadians = 0F
    private var magneticHeading = 0F
    private var trueHeading = 0F

    private val magnetometerReading = FloatArray(3)
    private val gravityReading = FloatArray(3)
    /**
     * Holds up to the last five true headings, oldest first, for the circular average.
     */
    private var angleQueue: Queue<Float> = LinkedList()

    init {
        // If this check fails the controller is never added as a consumer, so no headings are
        // produced.
        if (sensorManager.isCrucialSensorsAvailable(checkForMagnetometer = true)) {
            TT2Log.d("$TAG Compass Sensor available")
            sensorManager.init(TT2SensorManager.COMPASS_SENSOR_TYPES)
            sensorManager.start()
            sensorManager.addSensorConsumer(this)
            TT2Log.d("$TAG MagneticDeclination: $magneticDeclination ")
        } else {
            TT2Log.d("$TAG Compass Sensor unavailable")
        }
    }

    override fun onSensorChanged(data: RawSensorData) {
        when(data.sensorType) {
            SensorDataType.GRAVITY -> {
                // The filter gets a copy of the sample together with the stored array, never the
                // sensor's own array.
                CompassMath.lowPassFilter(data.values.copyOf(), gravityReading)
            }
            SensorDataType.GEOMAGNETIC -> {
                CompassMath.lowPassFilter(data.values.copyOf(), magnetometerReading )
                updateHeading()
                // When updateHeading returned early on NaN, the previous trueHeading is pushed
                // again; before any valid reading that is the initial 0.
                updateCompass(trueHeading)
                getAvgCompassDirection().takeUnless { it.isNaN() }?.let {
                    updateAverageCompassHeadingUseCase.invoke(it)
                }
                updateCompassHeadingUseCase.invoke(trueHeading)
                if(!trueHeading.isNaN() && !magneticHeading.isNaN()){
                    output?.let {
                        // Headings are sent as 90 minus their value, so a true heading of 30 is
                        // sent as 60, the same form getAvgCompassDirection returns.
                        val compassData = CompassData(
                            VPSTimestamp.nanos(),
                            System.currentTimeMillis(),
                            90f - magneticHeading,
                            90f - trueHeading,
                            -1f,
                            magnetometerReading[0],
                            magnetometerReading[1],
                            magnetometerReading[2],
                        )
                        it.invoke(
                            compassData
                        )
                    }
                }
            }
            else -> {}
        }
    }

    private fun updateHeading() {
        currentHeadingRadians = CompassMath.calculateHeading(
            gravity = gravityReading,
            geomagnetic = magnetometerReading
        )

        if (currentHeadingRadians.isNaN()) return

        val currentHeading = CompassMath.map180to360(
            currentHeadingRadians.radiansToDegrees()
        )

        if(!currentHeading.isNaN()){
            val calculatedTrueHeading =
                currentHeading + (magneticDeclination ?: 0F)
            trueHeading = calculatedTrueHeading
            magneticHeading = currentHeading
            // Only values above 360 are wrapped, so a heading of 355 with declination 10 gives
            // 365, stored as 5.
            if (calculatedTrueHeading > 360F) {
                trueHeading = calculatedTrueHeading - 360F
            }
        }

    }

    private fun updateCompass(trueHeading: Float) {
        angleQueue.add(trueHeading)
        val queueSize = 5
        // Adding before trimming caps the window at five, so a sixth reading evicts the oldest.
        if (angleQueue.size > queueSize) {
            angleQueue.poll()
        }
    }

    private fun getAvgCompassDirection(): Double {
        if (angleQueue.isEmpty()) return Double.NaN
        // Sums unit vectors rather than degrees so headings across north average correctly. With
        // 350 and 10 the sin sum is 0 and the cos sum is about 1.97, so the mean is 0 and the
        // method returns 90, where a plain mean would give 180.
        val sinSum = angleQueue.sumOf { Math.sin(Math.toRadians(it.toDouble())) }
        val cosSum = angleQueue.sumOf { Math.cos(Math.toRadians(it.toDouble())) }
        val meanHeading = (Math.toDegrees(Math.atan2(sinSum, cosSum)) + 360.0) % 360.0
        return 90 - meanHeading
    }

}
