package se.tt2.vps.pub.models.orientation

import se.tt2.vps.pub.models.sensor.DeviceAxis

/**
 * Which device axis the start angle is measured along: [startAngleReferenceAxis] for a trusted
 * start angle, [uncertainStartAngleReferenceAxis] for an uncertain one. A null axis means the axis
 * is chosen from the device's attitude at the start. Presets are in [VPSOrientationParams].
 */
data class OrientationParams(
    val version: Version = Version.AUTOMATIC,
    val startAngleReferenceAxis: DeviceAxis? = null,
    val uncertainStartAngleReferenceAxis: DeviceAxis? = null,
) {
    enum class Version { AUTOMATIC, XAXIS, YAXIS, ZAXIS, BILKA, TESCO }
}
