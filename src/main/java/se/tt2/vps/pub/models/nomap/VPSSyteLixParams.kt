package se.tt2.vps.pub.models.nomap

object VPSSyteLixParams {
    /**
     * A getter, not a stored value, so every read returns a separate instance.
     */
    val default: SyteLixParams
        get() = SyteLixParams(version = SyteLixParams.Version.TT2_ONLY)
    val multiGNSS: SyteLixParams
        get() = SyteLixParams(version = SyteLixParams.Version.MULTI_GNSS)
    val sensorFusion: SyteLixParams
        get() = SyteLixParams(version = SyteLixParams.Version.SENSOR_FUSION)
}
