package se.daltaria.tt2.pub.positionkit.settings

/**
 * Configuration for how the compass is automatically corrected for angle offsets.
 *
 * [angleCorrectionDegreePerMinute] Enables a continuous angle correction to be used.
 *
 * [useParticleFilterAngleCorrection]  Corrects angles using particle filter information.
 */
data class AngleCorrectionSettings(
    var useParticleFilterAngleCorrection: Boolean = true,
    var angleCorrectionDegreePerMinute: Float? = null
)
