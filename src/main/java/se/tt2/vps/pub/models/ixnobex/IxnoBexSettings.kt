package se.tt2.vps.pub.models.ixnobex

import se.tt2.vps.pub.models.nomap.GnssFusionParams
import se.tt2.vps.pub.models.particlefilter.ParticleFilterSettings

/**
 * Sealed, so a `when` over settings must cover every subclass; each subclass fixes its own type,
 * so type and payload always match.
 */
sealed class IxnoBexSettings(val type: IxnoBexType) {

    class GNSSFusion(val gnssFusionParams: GnssFusionParams = GnssFusionParams()) :
        IxnoBexSettings(IxnoBexType.GNSS_FUSION)

    /**
     * Default builds fresh ParticleFilterSettings when none is passed.
     */
    class ParticleFilter(val particleFilterSettings: ParticleFilterSettings = ParticleFilterSettings()) :
        IxnoBexSettings(IxnoBexType.PARTICLE_FILTER)
}
