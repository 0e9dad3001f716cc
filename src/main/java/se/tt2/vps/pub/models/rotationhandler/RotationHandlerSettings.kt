package se.tt2.vps.pub.models.rotationhandler

/**
 *  rotationOutputLimit: Sets the rotation output average limit
 *  rotationOutputActive: Tells if we should use rotation output or actual rotation value.
 *  rotationCalculateLimit: Only calculate the max change rotation of the x last frames.
 */

data class RotationHandlerSettings(
    val rotationOutputLimit: Int = 3,
    val rotationOutputActive: Boolean = true,
    val rotationCalculateLimit: Int = 3,
    /** False turns the rotation output of a VPS off (the integrator runs a separate VPSRotation). */
    val enabled: Boolean = true
) {
    /**
     * Settings for a rotation-only pipeline: average the last [outputFrameLength] headings and
     * look at most [outputTimeDiffThreshold] frames back.
     */
    constructor(outputFrameLength: Int, outputTimeDiffThreshold: Int) :
        this(rotationOutputLimit = outputFrameLength, rotationOutputActive = true, rotationCalculateLimit = outputTimeDiffThreshold)
}
