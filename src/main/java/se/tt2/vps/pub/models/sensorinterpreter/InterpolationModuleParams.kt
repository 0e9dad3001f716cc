/*
 * Holds a float frequency defaulting to 100 and a magnetometer flag, off by default.
 */
package se.tt2.vps.pub.models.sensorinterpreter

data class InterpolationModuleParams(
    val frequency: Float = 100f,
    val useMagnetometer: Boolean = false
)
