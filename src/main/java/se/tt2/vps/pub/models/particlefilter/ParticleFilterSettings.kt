/*
 * Bundles the particle filter's tuning blocks, an optional random seed and one switch per kind of
 * output into a single value. With defaults it runs filter V2 and produces only the particle
 * position. As a data class, variants are made with copy(), which keeps every field that is not
 * named.
 */
package se.tt2.vps.pub.models.particlefilter

import se.tt2.vps.pub.models.scoring.ScoringParams
import se.tt2.vps.pub.models.trustedposition.TrustedPositionParams

/** What the particle-filter engine runs with and which outputs it produces. */
data class ParticleFilterSettings(
    val version: Version = Version.DEFAULT,
    val particleFilterVersion: ParticleFilterVersion = ParticleFilterVersion.V2,
    val particleFilterParams: ParticleFilterParams = ParticleFilterParams(),
    val scoringParams: ScoringParams = ScoringParams(),
    val trustedPositionParams: TrustedPositionParams = TrustedPositionParams(),
    val positionStdSettings: PositionStdSettings = PositionStdSettings(),
    val randomNumberGeneratorSeed: Long? = null,
    val particlePositionActivated: Boolean = true,
    val mlPositionActivated: Boolean = false,
    val uxPositionActivated: Boolean = false,
    val particlesOutputActivated: Boolean = false,
    val clusterSwapOutputActivated: Boolean = false,
    val saveWiFiStatusUpdate: Boolean = false,
    val saveWiFiScans: Boolean = false,
) {
    /**
     * A preset choice held beside particleFilterVersion; the two enums share the names V1 and V2
     * but are separate types.
     */
    enum class Version { DEFAULT, V1, V2, V3, MIXED_GAUSS, MIXED_GAUSS_V2, WIFI }

    /**
     * The WiFi entry is mixed case, so its name is "WiFi", while Version's entry is "WIFI".
     */
    enum class ParticleFilterVersion { V1, V2, WiFi }
}
