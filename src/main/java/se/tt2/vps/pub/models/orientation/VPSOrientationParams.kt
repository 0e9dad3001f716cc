package se.tt2.vps.pub.models.orientation

import se.tt2.vps.pub.models.sensor.DeviceAxis

object VPSOrientationParams {
    /**
     * Each getter builds a new instance on every access, so callers never share or alter a preset.
     */
    val orientationParamsAutomatic: OrientationParams
        get() = OrientationParams()
    /**
     * The named version and its matching axis are set together; the other fields keep their
     * defaults.
     */
    val orientationParamsXAxis: OrientationParams
        get() = OrientationParams()
            .copy(version = OrientationParams.Version.XAXIS, axis = DeviceAxis.X)

    val orientationParamsYAxis: OrientationParams
        get() = OrientationParams()
            .copy(version = OrientationParams.Version.YAXIS, axis = DeviceAxis.Y)

    val orientationParamsZAxis: OrientationParams
        get() = OrientationParams()
            .copy(version = OrientationParams.Version.ZAXIS, axis = DeviceAxis.Z)

    /**
     * Positional copy: relies on OrientationParams declaring version, axis and then a nullable
     * third parameter in that order, so reordering the constructor silently changes this preset.
     */
    val orientationParamsBilka: OrientationParams
        get() = OrientationParams()
            .copy(OrientationParams.Version.BILKA, DeviceAxis.Z, null)

    val orientationParamsTesco: OrientationParams
        get() = OrientationParams()
            .copy(version = OrientationParams.Version.TESCO)

}
