package se.daltaria.tt2.internal.positionKit.compass

import android.hardware.SensorManager

/**
 * Heading from gravity and magnetometer readings.
 */
object CompassMath {
    private const val ALPHA = 0.25f

    /**
     * Moves each value of [output] a quarter of the way towards [input].
     */
    fun lowPassFilter(input: FloatArray, output: FloatArray): FloatArray {
        for (i in output.indices) {
            output[i] = output[i] + ALPHA * (input[i] - output[i])
        }
        return output
    }

    /**
     * Azimuth in radians (-π..π, 0 = magnetic north), NaN when the readings give no rotation
     * (free fall or no field yet).
     */
    fun calculateHeading(gravity: FloatArray, geomagnetic: FloatArray): Float {
        val rotation = FloatArray(9)
        if (!SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) return Float.NaN
        val orientation = FloatArray(3)
        SensorManager.getOrientation(rotation, orientation)
        return orientation[0]
    }

    /**
     * -180..180 degrees to 0..360.
     */
    fun map180to360(degrees: Float): Float = (degrees + 360f) % 360f
}
