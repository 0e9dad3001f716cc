package se.tt2.vps.pub.models.scoring

/**
 * Each call builds a new ScoringParams, so callers can copy or change the result without affecting
 * others; the PDA variant changes only version and its coefficient.
 */
object VPSScoringParams {
    /**
     * Use default scoring params
     *
     * @return ScoringParams
     */
    fun getDefault(): ScoringParams =
        ScoringParams()

    /**
     * Default scoring params switched to the PDA version.
     *
     * @return ScoringParams
     */
    fun getScoringParamsPDA(): ScoringParams =
        ScoringParams().copy(
            version = ScoringParams.Version.PDA,
            pdaImplementationCoefficient = 5.0f
        )
}
