package se.tt2.vps.pub.models.particlefilter

/**
 * Settings presets. Each one starts from default and pairs a settings version with a filter
 * implementation version and a params preset.
 */
object VPSParticleFilterSettings {

    val v1: ParticleFilterSettings get() {
        return default.copy(
            version = ParticleFilterSettings.Version.V1,
            particleFilterVersion = ParticleFilterSettings.ParticleFilterVersion.V1,
            particleFilterParameters = VPSParticleFilterParams.particleFilterV1
        )
    }

    val v2: ParticleFilterSettings get() {
        return default.copy(
            version = ParticleFilterSettings.Version.V2,
            particleFilterVersion = ParticleFilterSettings.ParticleFilterVersion.V2,
            particleFilterParameters = VPSParticleFilterParams.particleFilterV2
        )
    }

    /**
     * The settings version is V3, but the filter implementation version is V2. Only the params
     * preset differs from v2.
     */
    val v3: ParticleFilterSettings get() {
        return default.copy(
            version = ParticleFilterSettings.Version.V3,
            particleFilterVersion = ParticleFilterSettings.ParticleFilterVersion.V2,
            particleFilterParameters = VPSParticleFilterParams.particleFilterV3
        )
    }

    val mixedGauss: ParticleFilterSettings get() {
        return default.copy(
            version = ParticleFilterSettings.Version.MIXED_GAUSS,
            particleFilterVersion = ParticleFilterSettings.ParticleFilterVersion.V2,
            particleFilterParameters = VPSParticleFilterParams.particleFilterMixedGauss
        )
    }

    val mixedGaussV2: ParticleFilterSettings get() {
        return default.copy(
            version = ParticleFilterSettings.Version.MIXED_GAUSS_V2,
            particleFilterVersion = ParticleFilterSettings.ParticleFilterVersion.V2,
            particleFilterParameters = VPSParticleFilterParams.particleFilterMixedGaussV2
        )
    }

    /**
     * The wifi settings use the WiFi filter implementation together with the mixed Gauss V2
     * params. That params preset is shared with mixedGaussV2.
     */
    val wifi: ParticleFilterSettings get() {
        return default.copy(
            version = ParticleFilterSettings.Version.WIFI,
            particleFilterVersion = ParticleFilterSettings.ParticleFilterVersion.WiFi,
            particleFilterParameters = VPSParticleFilterParams.particleFilterMixedGaussV2
        )
    }

    val default: ParticleFilterSettings get() {
        return ParticleFilterSettings()
    }

}
