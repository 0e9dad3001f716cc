package se.tt2.vps.pub.models.rotationhandler

/**
 *  rotationOutputLimit: Sets the rotation output average limit
 *  rotationOutputActive: Tells if we should use rotation output or actual rotation value.
 *  rotationCalculateLimit: Only calculate the max change rotation of the x last frames.
 */

data class RotationHandlerSettings(
    val rotationOutputLimit: Int = 3,
    val rotationOutputActive: Boolean = true,
    val rotationCalculateLimit: Int = 3
)
