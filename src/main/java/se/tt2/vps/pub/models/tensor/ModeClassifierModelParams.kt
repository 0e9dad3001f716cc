package se.tt2.vps.pub.models.tensor

/** Input layout of a mode classifier: see [VelocityModelParams], whose features it shares. */
class ModeClassifierModelParams(
    val batchComputeSize: Int = 1,
    val frameSize: Int = 100,
    val smoothing: Boolean = false,
    features: List<FeaturesEntries> = emptyList()
) {
    val featureSequence: List<FeaturesEntries> = features

    enum class FeaturesEntries {
        GX, GY, GZ,
        AX, AY, AZ,
        R00, R01, R02, R10, R11, R12, R20, R21, R22,
        GXD, GYD, GZD,
        AXD, AYD, AZD
    }
}
