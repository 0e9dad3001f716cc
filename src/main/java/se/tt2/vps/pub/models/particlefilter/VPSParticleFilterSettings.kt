/*
 * Builds ParticleFilterSettings presets by copying the default settings and setting three fields:
 * the settings version, the particle filter version and a parameter preset from
 * VPSParticleFilterParams. Only getV1 selects particle filter V1. V3 and both mixed-Gauss presets
 * run on filter V2 with their own parameters, so neither the settings version nor the preset's
 * version has to match the filter version.
 */
package se.tt2.vps.pub.models.particlefilter

object VPSParticleFilterSettings {

    fun getV1(): ParticleFilterSettings {
        return getDefault().copy(
            version = ParticleFilterSettings.Version.V1,
            particleFilterVersion = ParticleFilterSettings.ParticleFilterVersion.V1,
            particleFilterParams = VPSParticleFilterParams.getParticleFilterV1()
        )
    }

    fun getV2(): ParticleFilterSettings {
        return getDefault().copy(
            version = ParticleFilterSettings.Version.V2,
            particleFilterVersion = ParticleFilterSettings.ParticleFilterVersion.V2,
            particleFilterParams = VPSParticleFilterParams.getParticleFilterV2()
        )
    }

    fun getV3(): ParticleFilterSettings {
        return getDefault().copy(
            version = ParticleFilterSettings.Version.V3,
            particleFilterVersion = ParticleFilterSettings.ParticleFilterVersion.V2,
            particleFilterParams = VPSParticleFilterParams.getParticleFilterV3()
        )
    }

    fun getMixedGauss(): ParticleFilterSettings {
        return getDefault().copy(
            version = ParticleFilterSettings.Version.MIXED_GAUSS,
            particleFilterVersion = ParticleFilterSettings.ParticleFilterVersion.V2,
            particleFilterParams = VPSParticleFilterParams.getParticleFilterMixedGauss()
        )
    }

    fun getMixedGaussV2(): ParticleFilterSettings {
        return getDefault().copy(
            version = ParticleFilterSettings.Version.MIXED_GAUSS_V2,
            particleFilterVersion = ParticleFilterSettings.ParticleFilterVersion.V2,
            particleFilterParams = VPSParticleFilterParams.getParticleFilterMixedGaussV2()
        )
    }

    fun getWifi(): ParticleFilterSettings {
        // Reuses the MixedGaussV2 parameters unchanged, so its params carry version MIXED_GAUSS_V2
        // while the settings version is WIFI.
        return getDefault().copy(
            version = ParticleFilterSettings.Version.WIFI,
            particleFilterVersion = ParticleFilterSettings.ParticleFilterVersion.WiFi,
            particleFilterParams = VPSParticleFilterParams.getParticleFilterMixedGaussV2()
        )
    }

    fun getDefault(): ParticleFilterSettings {
        // Every other getter starts from this, so fields they don't name keep the
        // ParticleFilterSettings constructor defaults.
        return ParticleFilterSettings()
    }

}
