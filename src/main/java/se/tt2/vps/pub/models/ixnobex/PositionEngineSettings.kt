/*
 * Selects a position engine and carries its settings; each subclass passes its own
 * PositionEngineType, so type always matches the subclass, and settings default to freshly built
 * objects.
 */
package se.tt2.vps.pub.models.ixnobex

import se.tt2.vps.pub.models.nomap.GnssFusionParams
import se.tt2.vps.pub.models.particlefilter.ParticleFilterSettings

sealed class PositionEngineSettings(val type: PositionEngineType) {

    class GNSSFusion(val gnssFusionParams: GnssFusionParams = GnssFusionParams()) :
        PositionEngineSettings(PositionEngineType.GNSS_FUSION)

    class ParticleFilter(val particleFilterSettings: ParticleFilterSettings = ParticleFilterSettings()) :
        PositionEngineSettings(PositionEngineType.PARTICLE_FILTER)
}
