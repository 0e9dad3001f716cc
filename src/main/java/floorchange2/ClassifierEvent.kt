/*
 * One classifier state change, with its start and report times and its altitudes.
 */
package floorchange2

data class ClassifierEvent(
    val state: ClassifierState,
    val startTime: Long,
    val reportTime: Long,
    val altitude: Float,
    val altitudeDerivative: Float?,
    val laggedAltitude: Float?
)
