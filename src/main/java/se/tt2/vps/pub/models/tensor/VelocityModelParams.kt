package se.tt2.vps.pub.models.tensor

/**
 * How a velocity model wants its input: windows of [windowSize] feature frames (the model's
 * frame size), each frame holding the features of [featureSequence] in that order, computed in
 * batches of up to [batchComputeSize] windows. [smoothing] asks for averaged acceleration
 * features, [stepNumberInput] for a step counter as a second model input.
 */
class VelocityModelParams(
    maxBatchSize: Int = 1,
    frameSize: Int = 100,
    modelSmoothing: Boolean = false,
    configVector: List<FeaturesEntries> = DEFAULT_FEATURES,
    val stepNumberInput: Boolean = false
) {
    val batchComputeSize: Int = maxBatchSize
    val windowSize: Int = frameSize
    val smoothing: Boolean = modelSmoothing
    val featureSequence: List<FeaturesEntries> = configVector

    /**
     * One feature of a frame: gravity-free acceleration (A…) and angular rate (G…) in the
     * navigation frame, the rotation matrix relative to the start (R…), and the same rates and
     * accelerations in the device frame (…D).
     */
    enum class FeaturesEntries {
        GX, GY, GZ,
        AX, AY, AZ,
        R00, R01, R02, R10, R11, R12, R20, R21, R22,
        GXD, GYD, GZD,
        AXD, AYD, AZD
    }

    override fun toString(): String =
        "VelocityModelParams(batch=$batchComputeSize, window=$windowSize, smoothing=$smoothing, features=$featureSequence)"

    companion object {
        val DEFAULT_FEATURES: List<FeaturesEntries> = listOf(
            FeaturesEntries.AX, FeaturesEntries.AY, FeaturesEntries.AZ,
            FeaturesEntries.GX, FeaturesEntries.GY, FeaturesEntries.GZ
        )
    }
}
