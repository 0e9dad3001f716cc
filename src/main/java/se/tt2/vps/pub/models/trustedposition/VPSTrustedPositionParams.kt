package se.tt2.vps.pub.models.trustedposition

/** Presets of [TrustedPositionParams]. */
object VPSTrustedPositionParams {
    fun getDefault(): TrustedPositionParams = TrustedPositionParams()

    /** Stricter limits for the PDA scoring. */
    fun getTrustedPositionPDA(): TrustedPositionParams = TrustedPositionParams().copy(
        version = TrustedPositionParams.Version.PDA,
        stdLimit = 1.5f,
        stdLimitLarge = 3.0f,
        trustedLimitSec = 15
    )
}
