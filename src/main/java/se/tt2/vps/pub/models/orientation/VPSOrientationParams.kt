/*
 * Builds orientation presets from OrientationParams defaults; the axis presets copy in a version
 * and the matching start-angle reference axis, while the automatic one keeps the defaults.
 */
package se.tt2.vps.pub.models.orientation

import se.tt2.vps.pub.models.sensor.DeviceAxis

object VPSOrientationParams {
    fun getOrientationParamsAutomatic(): OrientationParams =
        OrientationParams()
    fun getOrientationParamsXAxis(): OrientationParams =
        OrientationParams()
            .copy(version = OrientationParams.Version.XAXIS, startAngleReferenceAxis = DeviceAxis.X)

    fun getOrientationParamsYAxis(): OrientationParams =
        OrientationParams()
            .copy(version = OrientationParams.Version.YAXIS, startAngleReferenceAxis = DeviceAxis.Y)

    fun getOrientationParamsZAxis(): OrientationParams =
        OrientationParams()
            .copy(version = OrientationParams.Version.ZAXIS, startAngleReferenceAxis = DeviceAxis.Z)

    /**
     * Positional copy arguments depend on OrientationParams' constructor order, so reordering its
     * properties changes this preset.
     */
    fun getOrientationParamsBilka(): OrientationParams =
        OrientationParams()
            .copy(OrientationParams.Version.BILKA, DeviceAxis.Z, null)

    /**
     * Sets only the version, keeping the default reference axis.
     */
    fun getOrientationParamsTesco(): OrientationParams =
        OrientationParams()
            .copy(version = OrientationParams.Version.TESCO)

}
