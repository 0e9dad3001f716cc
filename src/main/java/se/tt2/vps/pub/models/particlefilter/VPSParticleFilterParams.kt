/*
 * Builds named ParticleFilterParams presets: each getter constructs a fresh ParticleFilterParams
 * and overrides chosen fields through the data-class copy, so any field a preset does not name
 * keeps the constructor default. The object holds no state, and each call returns a new instance.
 * VPSParticleFilterSettings pairs these presets with a filter version. Shared values are written
 * out separately in each getter, so editing one preset leaves the others unchanged.
 */
package se.tt2.vps.pub.models.particlefilter

object VPSParticleFilterParams {

    fun getParticleFilterV1(): ParticleFilterParams {
        // V1 is the only preset that sets addClass1HeadingNoise, turning it off. It also pairs
        // 1148 particles with a resample threshold of 250.
        val particleFilterParameters = ParticleFilterParams()
            .copy(
                version = ParticleFilterParams.Version.V1,
                particleCount = 1148,
                resampleThreshold = 250,
                stepDistanceStd = 0.29f,
                stepLengthStds = 0.022f,
                headingChangeStds = 0.017f,
                headingChangeStdsClass2 = 0.155f,
                headingNoiseClass2 = 3.59f,
                headingChangeMean = 1.068f,
                minHeadingChangeThreshold = 0.0f,
                addClass1HeadingNoise = false
            )
        return particleFilterParameters
    }

    fun getParticleFilterV2(): ParticleFilterParams {
        // V2 sets the same fields as V1 except addClass1HeadingNoise, which stays at its default.
        // It uses 2000 particles and a threshold of 1000, half the count.
        val particleFilterV2 = ParticleFilterParams()
            .copy(
                version = ParticleFilterParams.Version.V2,
                particleCount = 2000,
                resampleThreshold = 1000,
                stepDistanceStd = 0.3f,
                stepLengthStds = 0.015f,
                headingChangeStds = 0.02f,
                headingNoiseClass2 = 3.6f,
                headingChangeStdsClass2 = 0.05f,
                headingChangeMean = 1.06f,
                minHeadingChangeThreshold = 0.0f
            )
        return particleFilterV2
    }

    fun getParticleFilterV3(): ParticleFilterParams {
        // V3 keeps V2's counts and adds ambient heading weight and slope plus saveTrace. Its step
        // and heading values are the same ones MixedGauss repeats.
        val particleFilterV3 = ParticleFilterParams()
            .copy(
                version = ParticleFilterParams.Version.V3,
                particleCount = 2000,
                resampleThreshold = 1000,
                stepDistanceStd = 0.28055f,
                stepLengthStds = 0.012161784f,
                headingChangeStds = 0.025999619f,
                ambientHeadingWeight = 1.0f,
                ambientHeadingSlope = 0.18f,
                headingNoiseClass2 = 3.6f,
                headingChangeStdsClass2 = 0.05f,
                headingChangeMean = 1.0651394f,
                saveTrace = true,
                minHeadingChangeThreshold = 0.0f
            )
        return particleFilterV3
    }

    fun getParticleFilterMixedGauss(): ParticleFilterParams {
        // MixedGauss copies every V3 value and adds step length bounds of 0.045 to 0.95, the
        // stepLengthTurnWidth pair, stepDistanceStdTurnSlope and compassHeadingStd.
        val particleFilter = ParticleFilterParams()
            .copy(
                version = ParticleFilterParams.Version.MIXED_GAUSS,
                particleCount = 2000,
                resampleThreshold = 1000,
                stepDistanceStd = 0.28055f,
                stepLengthStds = 0.012161784f,
                headingChangeStds = 0.025999619f,
                stepLengthMin = 0.045f,
                stepLengthMax = 0.95f,
                stepLengthTurnWidth = Pair(0.7f, 1.05f),
                stepDistanceStdTurnSlope = 0.67f,
                compassHeadingStd = 0.5f,
                ambientHeadingWeight = 1.0f,
                ambientHeadingSlope = 0.18f,
                headingNoiseClass2 = 3.6f,
                headingChangeStdsClass2 = 0.05f,
                headingChangeMean = 1.0651394f,
                minHeadingChangeThreshold = 0.0f,
                saveTrace = true
            )
        return particleFilter
    }

    fun getParticleFilterMixedGaussV2(): ParticleFilterParams {
        // MixedGaussV2 sets every spread and bound again and adds compassHeadingMean and the
        // class-2 mean and slope fields. Its resample threshold is 50 against 2000 particles, far
        // below the 1000 used by the other 2000-particle presets.
        val particleFilterParameters = ParticleFilterParams()
            .copy(
                version = ParticleFilterParams.Version.MIXED_GAUSS_V2,
                particleCount = 2000,
                resampleThreshold = 50,
                stepDistanceStd = 0.3057093f,
                stepLengthStds = 0.01077234f,
                headingChangeStds = 0.0309784f,
                stepLengthMin = 0.077099f,
                stepLengthMax = 1.153024f,
                stepLengthTurnWidth = Pair(0.7f, 0.9f),
                stepDistanceStdTurnSlope = 0.95f,
                compassHeadingStd = 1.8194056f,
                compassHeadingMean = 0.0204242f,
                ambientHeadingWeight = 1.0f,
                ambientHeadingSlope = 0.18f,
                headingNoiseClass2 = 4.893755f,
                headingNoiseClass2Slope = 0.175691f,
                headingChangeStdsClass2 = 0.0497272f,
                headingChangeMeanClass2 = 0.9556475f,
                headingChangeSlopeClass2 = 1.7022688f,
                headingChangeMean = 1.1f,
                minHeadingChangeThreshold = 0.0f,
                saveTrace = true,
            )
        return particleFilterParameters
    }

    fun getSprinkleFilter(): ParticleFilterParams {
        // Only the version and syncMethod are set, so particle count, threshold and every noise
        // value come from the defaults.
        val sprinkleParams = ParticleFilterParams()
            .copy(
                version = ParticleFilterParams.Version.SPRINKLE,
                syncMethod = SyncMethod.SPRINKLE,
            )
        return sprinkleParams
    }

    fun getDefault(): ParticleFilterParams {
        // Returns the constructor values unchanged, so its version is whatever
        // ParticleFilterParams defaults to.
        val defaultParticleFilterParameters = ParticleFilterParams()
        return defaultParticleFilterParameters
    }

    fun getCompass(): ParticleFilterParams {
        // Raises particleCount to 3000 and switches syncMethod to COMPASS_GAUSS. It does not set
        // resampleThreshold, so that value and the step spreads stay at their defaults.
        val particleFilterParameters = ParticleFilterParams().copy(
            version = ParticleFilterParams.Version.COMPASS,
            particleCount = 3000,
            syncMethod = SyncMethod.COMPASS_GAUSS,
            compassHeadingStd = 0.8f,
            compassHeadingMean = 1.1f,
            ambientHeadingWeight = 0.8f,
            ambientHeadingSlope = 0.1f,
        )
        return particleFilterParameters
    }
}
