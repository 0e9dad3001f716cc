/*
 * Named GnssFusionParams presets that differ only in version, keeping every other field at its
 * default.
 */
package se.tt2.vps.pub.models.nomap

object VPSGnssFusionParams {
    /**
     * A getter, so each read builds a new instance.
     */
    val default: GnssFusionParams
        get() = GnssFusionParams(version = GnssFusionParams.Version.TT2_ONLY)
    val multiGNSS: GnssFusionParams
        get() = GnssFusionParams(version = GnssFusionParams.Version.MULTI_GNSS)
    val sensorFusion: GnssFusionParams
        get() = GnssFusionParams(version = GnssFusionParams.Version.SENSOR_FUSION)
}
