/*
 * Turns a backend key/value settings store, the integration's PositionKitParams and a few optional
 * UX overrides into the typed parameter objects that the positioning engines, sensor interpreters
 * and floor-change logic consume. Every derived property is a getter, so each read queries
 * settings again and builds new objects; nothing is cached, and data-class equality and copy only
 * cover the constructor values. Most groups work in two stages: a preset is chosen by a string
 * key, then each field is overridden by its own key or taken from that preset. The particle filter
 * settings are assembled from four other groups, and positionEngineSettings picks between those
 * settings and GNSS fusion according to the engine mode.
 */
package se.daltaria.tt2.internal.core.model.positionkit

import se.tt2.vps.pub.models.floorchangeinterpreter.AltitudeClassifierParams
import se.tt2.vps.pub.models.floorchangeinterpreter.WiFiAltitudeFusionParams
import se.tt2.vps.pub.models.floorchangeinterpreter.WiFiStairsFusionParams
import se.tt2.vps.pub.models.modeltoevent.ModelToEventParameters
import se.tt2.vps.pub.models.nomap.AttackDetectorParams
import se.tt2.vps.pub.models.nomap.GnssFusionParams
import se.tt2.vps.pub.models.orientation.OrientationParams
import se.tt2.vps.pub.models.orientation.VPSOrientationParams
import se.tt2.vps.pub.models.particlefilter.ParticleFilterParams
import se.tt2.vps.pub.models.particlefilter.ParticleFilterSettings
import se.tt2.vps.pub.models.particlefilter.PositionStdSettings
import se.tt2.vps.pub.models.particlefilter.StartMethod
import se.tt2.vps.pub.models.particlefilter.SyncMethod
import se.tt2.vps.pub.models.particlefilter.VPSParticleFilterParams
import se.tt2.vps.pub.models.particlefilter.VPSParticleFilterSettings
import se.tt2.vps.pub.models.particlefilter.VPSPositionStdSettings
import se.tt2.vps.pub.models.ixnobex.PositionEngineSettings
import se.tt2.vps.pub.models.scoring.ScoringParams
import se.tt2.vps.pub.models.scoring.VPSScoringParams
import se.tt2.vps.pub.models.sensor.DeviceAxis
import se.tt2.vps.pub.models.sensorinterpreter.MagnetometerDriftEstimatorParams
import se.tt2.vps.pub.models.sensorinterpreter.ModeKalmanFilterParams
import se.tt2.vps.pub.models.sensorinterpreter.StairSimpleFilterParams
import se.tt2.vps.pub.models.sensorinterpreter.VPSMagnetometerDriftEstimatorParams
import se.tt2.vps.pub.models.trustedposition.TrustedPositionParams
import se.tt2.vps.pub.models.trustedposition.VPSTrustedPositionParams
import se.tt2.vps.pub.utils.filters.LFiltInitCond
import se.daltaria.tt2.internal.core.model.positionkit.servicesettingskeys.AttackDetectorParamKeys
import se.daltaria.tt2.internal.positionKit.vps.recording.VPSReplayDataRecorder
import se.daltaria.tt2.pub.positionkit.PositionKitParams
import se.daltaria.tt2_domain.model.central.location.Store

/**
 * A convenient wrapper for the anchor backend supported settings objects
 */
internal data class ServiceSettings(
    val settings: Store.PositionServiceSettings = Store.PositionServiceSettings(),
    val positionKitParams: PositionKitParams = PositionKitParams(),
    val hasSensorRecordingActive: Boolean = false,
    val hasWiFiRecordingActive: Boolean = false,
    // UX overrides
    val uxPositionActivatedOverride: Boolean? = null,
    val uxPositionConfidenceOverride: Float? = null,
    val angleOffsetGainDegPerMinOverride: Float? = null,
) {
    // Local recording support
    val hasMagMappingDataRecordingActive: Boolean
        get() = settings.getBoolValue("android_sdk_magMappingRecordingActive") ?: false

    // NL model feature support
    val useNLModel: Boolean
        get() = settings.getBoolValue("android_vps_nlModelActivated") ?: false

    // MC model feature support
    val useMCModel: Boolean
        get() = settings.getBoolValue("android_vps_mcModelActivated") ?: false

    // Replay data validation support
    val validateContinuousPositionsThreshold: Float
        get() = settings.getFloatValue("android_sdk_validContinuousPositionThreshold") ?: 1.0f

    /**
     * Defaults to false when the key yields null, so the proxy upload path is used only when the
     * backend stores an explicit true.
     */
    val useProxyReplayUploader: Boolean
        get() = settings.getBoolValue("android_sdk_useProxyForReplayDataUpload") ?: false

    /**
     * The backend stores this duration as an Int number of milliseconds, which is widened to Long,
     * so the largest value it can carry is Int.MAX_VALUE ms, about 24.8 days. For example, a
     * stored 30000 gives 30000L. When the key yields null, the recorder's own
     * DEFAULT_RECORDING_PART_INTERVAL applies.
     */
    val replayRecordingInterval: Long
        get() = settings.getIntValue("android_sdk_maxRecordingTimePerPartInMillis")?.toLong() ?: VPSReplayDataRecorder.DEFAULT_RECORDING_PART_INTERVAL

    /**
     * Connect TT2 Engine with PDK runtime settings, according to integration level
     */
    val positionEngineSettings: PositionEngineSettings
        get() = when (positionKitParams.tt2EngineSettings) {
            // The indoor mode reads particleFilterSettings, which builds a new settings tree on
            // every access, including its four nested parameter groups. Because this when is an
            // expression with no else branch, a new TT2Engine value needs its own branch here or
            // the code will not compile.
            PositionKitParams.TT2Engine.INDOOR -> PositionEngineSettings.ParticleFilter(particleFilterSettings)
            // The three GNSS modes share every tuning key and the same attackDetectorParams. They
            // differ only in the Version passed to getGnssFusionParams, so a backend change to any
            // android_syteLixParams key affects all three modes at once.
            PositionKitParams.TT2Engine.GNSS_FUSION -> PositionEngineSettings.GNSSFusion(getGnssFusionParams(GnssFusionParams.Version.SENSOR_FUSION))
            // OPEN_TERRAIN is not a Version of its own; it maps to TT2_ONLY. A maintainer adding a
            // mode must choose the matching Version here, because settings cannot supply it.
            PositionKitParams.TT2Engine.OPEN_TERRAIN -> PositionEngineSettings.GNSSFusion(getGnssFusionParams(GnssFusionParams.Version.TT2_ONLY))
            // MULTI_GNSS maps directly to Version.MULTI_GNSS, while the rest of the fusion
            // parameters still come from the shared backend keys.
            PositionKitParams.TT2Engine.MULTI_GNSS -> PositionEngineSettings.GNSSFusion(getGnssFusionParams(GnssFusionParams.Version.MULTI_GNSS))
        }

    /**
     * A getter, so every field lookup that falls back to a default constructs a new
     * GnssFusionParams().
     */
    private val defaultGnssFusionParams: GnssFusionParams
        get() = GnssFusionParams()

    /**
     * Backend floats are widened to Double for the filter fields typed as Double. The version is
     * not read from settings; the caller chooses it from the engine mode. Each missing key
     * constructs a fresh GnssFusionParams() to read its default.
     */
    private fun getGnssFusionParams(version: GnssFusionParams.Version) = GnssFusionParams(
        maxQueueSize = settings.getIntValue("android_syteLixParams_maxQueueSize")
            ?: defaultGnssFusionParams.maxQueueSize,
        backTrackerQueueSize = settings.getIntValue("android_syteLixParams_backTrackerQueueSize")
            ?: defaultGnssFusionParams.backTrackerQueueSize,
        useProfileSpeedFactor = settings.getBoolValue("android_syteLixParams_useProfileSpeedFactor")
            ?: defaultGnssFusionParams.useProfileSpeedFactor,
        version = version,
        dt = settings.getFloatValue("android_syteLixParams_dt")?.toDouble()
            ?: defaultGnssFusionParams.dt,
        rVar = settings.getFloatValue("android_syteLixParams_rVar")?.toDouble()
            ?: defaultGnssFusionParams.rVar,
        qAcc = settings.getFloatValue("android_syteLixParams_qAcc")?.toDouble()
            ?: defaultGnssFusionParams.qAcc,
        rVelVar = settings.getFloatValue("android_syteLixParams_rVelVar")?.toDouble()
            ?: defaultGnssFusionParams.rVelVar,
        maxV = settings.getFloatValue("android_syteLixParams_maxV")?.toDouble()
            ?: defaultGnssFusionParams.maxV,
        speedCalibrationQueueLength = settings.getIntValue("android_syteLixParams_galdeBexQueueLength")
            ?: defaultGnssFusionParams.speedCalibrationQueueLength,
        speedCalibrationWindowMinDistance = settings.getFloatValue("android_syteLixParams_galdeBexWindowMinDistance")
            ?: defaultGnssFusionParams.speedCalibrationWindowMinDistance,
        stepDt = settings.getFloatValue("android_syteLixParams_stepDt")?.toDouble()
            ?: defaultGnssFusionParams.stepDt,
        qv = settings.getFloatValue("android_syteLixParams_qv")?.toDouble()
            ?: defaultGnssFusionParams.qv,
        sigmaU = settings.getFloatValue("android_syteLixParams_sigmaU")?.toDouble()
            ?: defaultGnssFusionParams.sigmaU,
        cvBlend = settings.getFloatValue("android_syteLixParams_cvBlend")?.toDouble()
            ?: defaultGnssFusionParams.cvBlend,
        qs = settings.getFloatValue("android_syteLixParams_qs")?.toDouble()
            ?: defaultGnssFusionParams.qs,
        qtheta = settings.getFloatValue("android_syteLixParams_qtheta")?.toDouble()
            ?: defaultGnssFusionParams.qtheta,
        attackDetectorParams = attackDetectorParams
    )

    /**
     * A getter, so every fallback in attackDetectorParams constructs a new AttackDetectorParams().
     * That includes the four nested trend-param defaults and the codeCarrierParams default passed
     * to AttackDetectorParamKeys. Each of those helpers receives the default nested object
     * together with the raw settings and returns the resolved nested object.
     */
    private val defaultAttackDetectorParams: AttackDetectorParams
        get() = AttackDetectorParams()

    /**
     * Time thresholds are read as Int and widened to Long, so a backend value can be at most
     * Int.MAX_VALUE. For nanosecond fields that limit is 2,147,483,647 ns, about 2.15 s. Nested
     * trend params are resolved by AttackDetectorParamKeys, starting from this object's defaults.
     * Every GNSS engine mode gets this same object through getGnssFusionParams.
     */
    val attackDetectorParams: AttackDetectorParams
        get() =
            AttackDetectorParams(
                dataCollectionTimeout = settings.getIntValue("android_attackDetectorParam_dataCollectionTimeout")?.toLong() ?: defaultAttackDetectorParams.dataCollectionTimeout,
                cn0SpikeTrendParams = AttackDetectorParamKeys.getCN0SpikeTrendParams(defaultAttackDetectorParams.cn0SpikeTrendParams, settings),
                cn0DropTrendParams = AttackDetectorParamKeys.getCN0DropTrendParams(defaultAttackDetectorParams.cn0DropTrendParams, settings),
                basebandCn0TrendParams = AttackDetectorParamKeys.getBasebandCn0TrendParams(defaultAttackDetectorParams.basebandCn0TrendParams, settings),
                automaticGainControlLevelTrendParams = AttackDetectorParamKeys.getAutomaticGainControlLevelTrendParams(defaultAttackDetectorParams.automaticGainControlLevelTrendParams, settings),
                lossOfLockThreshold = settings.getIntValue("android_attackDetectorParam_lossOfLockThreshold") ?: defaultAttackDetectorParams.lossOfLockThreshold,
                satCountingThreshold = settings.getIntValue("android_attackDetectorParam_satCountingThreshold") ?: defaultAttackDetectorParams.satCountingThreshold,
                positionResidualSpikeThreshold = settings.getFloatValue("android_attackDetectorParam_positionResidualSpikeThreshold")?.toDouble() ?: defaultAttackDetectorParams.positionResidualSpikeThreshold,
                narrowBandHzThreshold = settings.getFloatValue("android_attackDetectorParam_narrowBandHzThreshold") ?: defaultAttackDetectorParams.narrowBandHzThreshold,
                positionResidualTrendParams = AttackDetectorParamKeys.getPositionResidualTrendParams(defaultAttackDetectorParams.positionResidualTrendParams, settings),
                wideBandRatioThreshold = settings.getFloatValue("android_attackDetectorParam_wideBandRatioThreshold")?.toDouble() ?: defaultAttackDetectorParams.wideBandRatioThreshold,
                uniqueSatsTrendParams = AttackDetectorParamKeys.getUniqueSatsTrendParams(defaultAttackDetectorParams.uniqueSatsTrendParams, settings),
                cN0RatioThresholdForPRNDetection = settings.getFloatValue("android_attackDetectorParam_cN0RatioThresholdForPRNDetection")?.toDouble() ?: defaultAttackDetectorParams.cN0RatioThresholdForPRNDetection,
                startAttackThresholdNanos = settings.getIntValue("android_attackDetectorParam_startAttackThresholdNanos")?.toLong() ?: defaultAttackDetectorParams.startAttackThresholdNanos,
                stopAttackThresholdNanos = settings.getIntValue("android_attackDetectorParam_stopAttackThresholdNanos")?.toLong() ?: defaultAttackDetectorParams.stopAttackThresholdNanos,
                satellitesLostRatioForDefaultJamming = settings.getFloatValue("android_attackDetectorParam_satellitesLostRatioForDefaultJamming")?.toDouble() ?: defaultAttackDetectorParams.satellitesLostRatioForDefaultJamming,
                noiseFloorRatioThresholdForPRNDetection = settings.getFloatValue("android_attackDetectorParam_noiseFloorRatioThresholdForPRNDetection")?.toDouble() ?: defaultAttackDetectorParams.noiseFloorRatioThresholdForPRNDetection,
                codeCarrierParams = AttackDetectorParamKeys.getCodeCarrierParams(defaultAttackDetectorParams.codeCarrierParams, settings),
                expectedLeapSeconds = settings.getIntValue("android_attackDetectorParam_expectedLeapSeconds") ?: defaultAttackDetectorParams.expectedLeapSeconds,
                maxClockDiffMillis = settings.getIntValue("android_attackDetectorParam_maxClockDiffMillis")?.toLong() ?: defaultAttackDetectorParams.maxClockDiffMillis,
                clockTrendWindowSize = settings.getIntValue("android_attackDetectorParam_clockTrendWindowSize") ?: defaultAttackDetectorParams.clockTrendWindowSize,
                maxClockTrendDrift = settings.getFloatValue("android_attackDetectorParam_maxClockTrendDrift")?.toDouble() ?: defaultAttackDetectorParams.maxClockTrendDrift,
                meaconingClockBiasThreshold = settings.getFloatValue("android_attackDetectorParam_meaconingClockBiasThreshold")?.toDouble() ?: defaultAttackDetectorParams.meaconingClockBiasThreshold,
                meaconingClockBiasInARow = settings.getIntValue("android_attackDetectorParam_meaconingClockBiasInARow") ?: defaultAttackDetectorParams.meaconingClockBiasInARow,
                cn0ThresholdMeaconingVsPRN = settings.getFloatValue("android_attackDetectorParam_cn0ThresholdMeaconingVsPRN")?.toDouble() ?: defaultAttackDetectorParams.cn0ThresholdMeaconingVsPRN
            )

    /**
     * Has no preset stage, unlike the particle filter groups. Each missing key falls back to the
     * field of a newly constructed default object. The nested ModeKalmanFilterParams and
     * StairSimpleFilterParams are built from their own modeFilter_ and stairFilter_ keys with
     * their own no-arg defaults, so they ignore whatever nested values ModelToEventParameters()
     * would carry by default.
     */
    val modelToEventParameters: ModelToEventParameters
        get() {
        // Float and Int keys map one-to-one onto fields with no range checks. For example, a
        // stored switchRequiredCount of 0 reaches the mode filter unchanged, and only a null
        // lookup brings in the default.
        return ModelToEventParameters(
            useSquareDriftFilter = settings.getBoolValue("android_modelToEvent_squareFilterActive") ?: ModelToEventParameters().useSquareDriftFilter,
            squareDriftFilterGain = settings.getFloatValue("android_modelToEvent_squareFilterGain") ?: ModelToEventParameters().squareDriftFilterGain,
            speedThresholdForStairClassification = settings.getFloatValue("android_modelToEvent_speedThresholdForStairClassification") ?: ModelToEventParameters().speedThresholdForStairClassification,
            modeKalmanFilterParams = ModeKalmanFilterParams(
                numClasses = settings.getIntValue("android_modelToEvent_modeFilter_numClasses") ?: ModeKalmanFilterParams().numClasses,
                qPosition = settings.getFloatValue("android_modelToEvent_modeFilter_qPosition") ?: ModeKalmanFilterParams().qPosition,
                qVelocity = settings.getFloatValue("android_modelToEvent_modeFilter_qVelocity") ?: ModeKalmanFilterParams().qVelocity,
                qAcceleration = settings.getFloatValue("android_modelToEvent_modeFilter_qAcceleration") ?: ModeKalmanFilterParams().qAcceleration,
                rMeasurement = settings.getFloatValue("android_modelToEvent_modeFilter_rMeasurement") ?: ModeKalmanFilterParams().rMeasurement,
                switchRequiredCount = settings.getIntValue("android_modelToEvent_modeFilter_switchRequiredCount") ?: ModeKalmanFilterParams().switchRequiredCount
            ),
            stairSimpleFilterParams = StairSimpleFilterParams(
                stairsRequiredCount = settings.getIntValue("android_modelToEvent_stairFilter_stairsRequiredCount") ?: StairSimpleFilterParams().stairsRequiredCount,
                regularRequiredCount = settings.getIntValue("android_modelToEvent_stairFilter_regularRequiredCount") ?: StairSimpleFilterParams().regularRequiredCount,
                forceExitThreshold = settings.getIntValue("android_modelToEvent_stairFilter_forceExitThreshold") ?: StairSimpleFilterParams().forceExitThreshold,
                maxDistanceThreshold = settings.getFloatValue("android_modelToEvent_stairFilter_maxDistanceThreshold") ?: StairSimpleFilterParams().maxDistanceThreshold,
                stairThreshold = settings.getFloatValue("android_modelToEvent_stairFilter_stairThreshold") ?: StairSimpleFilterParams().stairThreshold,
            )
        )
    }

    /**
     * Selects the base particle filter preset by exact, case-sensitive string match. An absent
     * key, a lowercase "v2" or any unknown value all fall back to getDefault(). This preset is
     * read again by several other getters: defaultParticleFilterParams, defaultScoringParams and
     * defaultTrustedPositionParams use its nested params when their own version keys do not
     * decide. Each such read re-queries settings and rebuilds the preset.
     */
    private val defaultParticleFilterSettings: ParticleFilterSettings
        get() = when (settings.getStringValue("android_particleFilter_settings")) {
            "DEFAULT" -> VPSParticleFilterSettings.getDefault()
            "V1" -> VPSParticleFilterSettings.getV1()
            "V2" -> VPSParticleFilterSettings.getV2()
            "V3" -> VPSParticleFilterSettings.getV3()
            "WIFI" -> VPSParticleFilterSettings.getWifi()
            "MIXED_GAUSS" -> VPSParticleFilterSettings.getMixedGauss()
            "MIXED_GAUSS_V2" -> VPSParticleFilterSettings.getMixedGaussV2()
            else -> VPSParticleFilterSettings.getDefault()
        }

    /**
     * The version always comes from the preset, and no key overrides it. uxPositionActivated
     * resolves in three steps: the constructor override, then the backend key, then the preset.
     * For example, an override of false wins over a stored true, because false is non-null. An
     * unrecognized particleFilterVersion string makes valueOf throw; runCatching turns that into
     * null, so the preset's version is used. The four nested groups come from the getters below,
     * each with its own version selection.
     */
    val particleFilterSettings: ParticleFilterSettings
        get() = ParticleFilterSettings(
            version = defaultParticleFilterSettings.version,
            uxPositionActivated = uxPositionActivatedOverride
                ?: settings.getBoolValue("android_particleFilterSettings_uxPositionActivated")
                ?: defaultParticleFilterSettings.uxPositionActivated,
            mlPositionActivated = settings.getBoolValue("android_particleFilterSettings_mlPositionActivated") ?: defaultParticleFilterSettings.mlPositionActivated,
            particlePositionActivated = settings.getBoolValue("android_particleFilterSettings_particlePositionActivated") ?: defaultParticleFilterSettings.particlePositionActivated,
            particlesOutputActivated = settings.getBoolValue("android_particleFilterSettings_particlesOutputActivated") ?: defaultParticleFilterSettings.particlesOutputActivated,
            particleFilterVersion = settings.getStringValue("android_particleFilterSettings_particleFilterVersion")
                ?.run { runCatching { ParticleFilterSettings.ParticleFilterVersion.valueOf(this) }.getOrNull() }
                ?: defaultParticleFilterSettings.particleFilterVersion,
            particleFilterParams = particleFilterParams,
            scoringParams = scoringParams,
            trustedPositionParams = trustedPositionParams,
            positionStdSettings = positionStdSettings
        )

    /**
     * Resolves the params preset in two levels. An explicit android_particleFilter_defaultParams
     * value selects a params preset directly. When that key is absent or unknown, the params come
     * from the settings preset chosen by android_particleFilter_settings. For example, settings
     * "V2" with no params key gives getV2().particleFilterParams, while a params key of "COMPASS"
     * gives getCompass() whatever the settings key says.
     */
    private val defaultParticleFilterParams: ParticleFilterParams
        get() = when (settings.getStringValue("android_particleFilter_defaultParams")) {
            "DEFAULT" -> VPSParticleFilterParams.getDefault()
            "V1" -> VPSParticleFilterParams.getParticleFilterV1()
            "V2" -> VPSParticleFilterParams.getParticleFilterV2()
            "V3" -> VPSParticleFilterParams.getParticleFilterV3()
            "MIXED_GAUSS" -> VPSParticleFilterParams.getParticleFilterMixedGauss()
            "COMPASS" -> VPSParticleFilterParams.getCompass()
            "MIXED_GAUSS_V2" -> VPSParticleFilterParams.getParticleFilterMixedGaussV2()
            else -> defaultParticleFilterSettings.particleFilterParams
        }

    /**
     * Every fallback evaluates defaultParticleFilterParams again, so one read of this property
     * re-reads the preset keys and rebuilds a preset object once per field that falls back. Array
     * keys must have an exact length: biasLimit and secondBiasLimit need two elements, so [-0.5,
     * 0.5] becomes the pair (-0.5, 0.5), while a one- or three-element array falls back to the
     * preset. binSize needs exactly three elements. uxPositionConfidence and
     * angleOffsetGainDegPerMin give the constructor overrides first priority.
     * idlePositionTimeThreshold is read as Int and widened to Long. startMethod and syncMethod
     * parse enum names case-sensitively and fall back to the preset on any mismatch.
     */
    private val particleFilterParams: ParticleFilterParams
        get() = ParticleFilterParams(
            version = defaultParticleFilterParams.version,
            maxNumParticles = settings.getIntValue("android_particleFilter_maxNumParticles") ?: defaultParticleFilterParams.maxNumParticles,
            minNumParticles = settings.getIntValue("android_particleFilter_minNumParticles") ?: defaultParticleFilterParams.minNumParticles,
            stepLengthStd = settings.getFloatValue("android_particleFilter_stepLengthStd") ?: defaultParticleFilterParams.stepLengthStd,
            stepDirectionStd = settings.getFloatValue("android_particleFilter_stepDirectionStd") ?: defaultParticleFilterParams.stepDirectionStd,
            biasStd = settings.getFloatValue("android_particleFilter_biasStd") ?: defaultParticleFilterParams.biasStd,
            biasLimit = settings.getFloatArrayValues("android_particleFilter_biasLimit")
                ?.takeIf { it.size == 2 }
                ?.let { it[0] to it[1] }
                ?: defaultParticleFilterParams.biasLimit,
            secondBiasStd = settings.getFloatValue("android_particleFilter_secondBiasStd") ?: defaultParticleFilterParams.secondBiasStd,
            secondBiasMean = settings.getFloatValue("android_particleFilter_secondBiasMean") ?: defaultParticleFilterParams.secondBiasMean,
            secondBiasLimit = settings.getFloatArrayValues("android_particleFilter_secondBiasLimit")
                ?.takeIf { it.size == 2 }
                ?.let { it[0] to it[1] }
                ?: defaultParticleFilterParams.secondBiasLimit,
            mixingFactor = settings.getFloatValue("android_particleFilter_mixingFactor") ?: defaultParticleFilterParams.mixingFactor,
            startMethod = settings.getStringValue("android_particleFilter_startMethod")
                ?.run { runCatching { StartMethod.valueOf(this) }.getOrNull() }
                ?: defaultParticleFilterParams.startMethod,
            startPositionStd = settings.getFloatValue("android_particleFilter_startPositionStd") ?: defaultParticleFilterParams.startPositionStd,
            startDirectionStd = settings.getFloatValue("android_particleFilter_startDirectionStd") ?: defaultParticleFilterParams.startDirectionStd,
            syncMethod = settings.getStringValue("android_particleFilter_syncMethod")
                ?.run { runCatching { SyncMethod.valueOf(this) }.getOrNull() }
                ?: defaultParticleFilterParams.syncMethod,
            syncPositionStd = settings.getFloatValue("android_particleFilter_syncPositionStd") ?: defaultParticleFilterParams.syncPositionStd,
            syncDirectionStd = settings.getFloatValue("android_particleFilter_syncDirectionStd") ?: defaultParticleFilterParams.syncDirectionStd,
            rescuePositionStd = settings.getFloatValue("android_particleFilter_rescuePositionStd") ?: defaultParticleFilterParams.rescuePositionStd,
            rescueDirectionStd = settings.getFloatValue("android_particleFilter_rescueDirectionStd") ?: defaultParticleFilterParams.rescueDirectionStd,
            kldEpsilon = settings.getFloatValue("android_particleFilter_kldEpsilon") ?: defaultParticleFilterParams.kldEpsilon,
            kldDelta = settings.getFloatValue("android_particleFilter_kldDelta") ?: defaultParticleFilterParams.kldDelta,
            kldZ = settings.getFloatValue("android_particleFilter_kldZ") ?: defaultParticleFilterParams.kldZ,
            binSize = settings.getFloatArrayValues("android_particleFilter_binSize")
                ?.takeIf { it.size == 3 }
                ?.let { Triple(it[0], it[1], it[2]) }
                ?: defaultParticleFilterParams.binSize,
            uxPositionConfidence = uxPositionConfidenceOverride
                ?: settings.getFloatValue("android_particleFilter_uxPositionConfidence")
                ?: defaultParticleFilterParams.uxPositionConfidence,
            angleOffsetGainDegPerMin = angleOffsetGainDegPerMinOverride
                ?: settings.getFloatValue("android_particleFilter_angleOffsetGainDegPerMin")
                ?: defaultParticleFilterParams.angleOffsetGainDegPerMin,
            speedFactor = settings.getFloatValue("android_particleFilter_speedFactor") ?: defaultParticleFilterParams.speedFactor,
            naiveOutputSyncMovement = settings.getBoolValue("android_particleFilter_naiveOutputSyncMovement") ?: defaultParticleFilterParams.naiveOutputSyncMovement,
            useMLSyncSpeedFilter = settings.getBoolValue("android_particleFilter_useMLSyncSpeedFilter") ?: defaultParticleFilterParams.useMLSyncSpeedFilter,
            sprinkleSyncThreshold = settings.getFloatValue("android_particleFilter_sprinkleSyncThreshold") ?: defaultParticleFilterParams.sprinkleSyncThreshold,
            sprinklePercentage = settings.getFloatValue("android_particleFilter_sprinklePercentage") ?: defaultParticleFilterParams.sprinklePercentage,
            useRayTraceSensorModel = settings.getBoolValue("android_particleFilter_useRayTraceSensorModel") ?: defaultParticleFilterParams.useRayTraceSensorModel,
            nlThreshold = settings.getFloatValue("android_particleFilter_nlThreshold") ?: defaultParticleFilterParams.nlThreshold,
            rescueOnNL = settings.getBoolValue("android_particleFilter_rescueOnNL") ?: defaultParticleFilterParams.rescueOnNL,
            wiFiDistanceSyncCriteria = settings.getFloatValue("android_particleFilter_wiFiDistanceSyncCriteria") ?: defaultParticleFilterParams.wiFiDistanceSyncCriteria,
            idleWiFiSecondsCriteria = settings.getFloatValue("android_particleFilter_idleWiFiSecondsCriteria") ?: defaultParticleFilterParams.idleWiFiSecondsCriteria,
            wiFiPathLossCoefficient = settings.getFloatValue("android_particleFilter_wiFiPathLossCoefficient") ?: defaultParticleFilterParams.wiFiPathLossCoefficient,
            wiFiMeasuredPower = settings.getIntValue("android_particleFilter_wiFiMeasuredPower") ?: defaultParticleFilterParams.wiFiMeasuredPower,
            swapSprinkleInterval = settings.getIntValue("android_particleFilter_swapSprinkleInterval") ?: defaultParticleFilterParams.swapSprinkleInterval,
            swapSprinkleEndCount = settings.getIntValue("android_particleFilter_swapSprinkleEndCount") ?: defaultParticleFilterParams.swapSprinkleEndCount,
            swapSprinkleRatio = settings.getFloatValue("android_particleFilter_swapSprinkleRatio") ?: defaultParticleFilterParams.swapSprinkleRatio,
            mlStepHistorySize = settings.getIntValue("android_particleFilter_mlStepHistorySize") ?: defaultParticleFilterParams.mlStepHistorySize,
            idlePositionTimeThreshold = settings.getIntValue("android_particleFilter_idlePositionTimeThreshold")?.toLong() ?: defaultParticleFilterParams.idlePositionTimeThreshold,
            stdQuantile = settings.getFloatValue("android_particleFilter_stdQuantile") ?: defaultParticleFilterParams.stdQuantile,
            uncertainThreshold = settings.getFloatValue("android_particleFilter_uncertainThreshold") ?: defaultParticleFilterParams.uncertainThreshold,
            mlStepHistorySizeForOOBComeback = settings.getIntValue("android_particleFilter_mlStepHistorySizeForOOBComeback") ?: defaultParticleFilterParams.mlStepHistorySizeForOOBComeback,
            wiFiStatusTimeLimit = settings.getFloatValue("android_particleFilter_wiFiStatusTimeLimit") ?: defaultParticleFilterParams.wiFiStatusTimeLimit,
            allowOutOfBounds = settings.getBoolValue("android_particleFilter_allowOutOfBounds") ?: defaultParticleFilterParams.allowOutOfBounds,
            maxAllowedStd = settings.getFloatValue("android_particleFilter_maxAllowedStd") ?: defaultParticleFilterParams.maxAllowedStd,
            rssiScanThreshold = settings.getIntValue("android_particleFilter_rssiScanThreshold") ?: defaultParticleFilterParams.rssiScanThreshold,
            bundleAPsInScan = settings.getBoolValue("android_particleFilter_bundleAPsInScan") ?: defaultParticleFilterParams.bundleAPsInScan,
            scanGridResolution = settings.getFloatValue("android_particleFilter_scanGridResolution") ?: defaultParticleFilterParams.scanGridResolution,
            scanErrorRatioThreshold = settings.getFloatValue("android_particleFilter_scanErrorRatioThreshold") ?: defaultParticleFilterParams.scanErrorRatioThreshold,
            wiFiSprinkleDirectionStd = settings.getFloatValue("android_particleFilter_wiFiSprinkleDirectionStd") ?: defaultParticleFilterParams.wiFiSprinkleDirectionStd,
            scanErrorSprinkleLocationStdCoefficient = settings.getFloatValue("android_particleFilter_scanErrorSprinkleLocationStdCoefficient") ?: defaultParticleFilterParams.scanErrorSprinkleLocationStdCoefficient,
            rescueKDEAngRatio = settings.getFloatValue("android_particleFilter_rescueKDEAngRatio") ?: defaultParticleFilterParams.rescueKDEAngRatio,
            rescueStartAngRatio = settings.getFloatValue("android_particleFilter_rescueStartAngRatio") ?: defaultParticleFilterParams.rescueStartAngRatio,
            rescueCompassAngRatio = settings.getFloatValue("android_particleFilter_rescueCompassAngRatio") ?: defaultParticleFilterParams.rescueCompassAngRatio,
            wifiSprinkleDistanceCriteria = settings.getFloatValue("android_particleFilter_wifiSprinkleDistanceCriteria") ?: defaultParticleFilterParams.wifiSprinkleDistanceCriteria,
            floorSwapPositionStd = settings.getFloatValue("android_particleFilter_floorSwapPositionStd") ?: defaultParticleFilterParams.floorSwapPositionStd,
            floorSwapDirectionStd = settings.getFloatValue("android_particleFilter_floorSwapDirectionStd") ?: defaultParticleFilterParams.floorSwapDirectionStd,
            floorSwapSprinklePositionStd = settings.getFloatValue("android_particleFilter_floorSwapSprinklePositionStd") ?: defaultParticleFilterParams.floorSwapSprinklePositionStd,
            floorSwapSprinkleDirectionStd = settings.getFloatValue("android_particleFilter_floorSwapSprinkleDirectionStd") ?: defaultParticleFilterParams.floorSwapSprinkleDirectionStd,
            idleWiFiSprinkle = settings.getBoolValue("android_particleFilter_idleWiFiSprinkle") ?: defaultParticleFilterParams.idleWiFiSprinkle,
            strongRssiScanThreshold = settings.getIntValue("android_particleFilter_strongRssiScanThreshold") ?: defaultParticleFilterParams.strongRssiScanThreshold,
            weakRssiScanThreshold = settings.getIntValue("android_particleFilter_weakRssiScanThreshold") ?: defaultParticleFilterParams.weakRssiScanThreshold,
            nRequiredScans = settings.getIntValue("android_particleFilter_nRequiredScans") ?: defaultParticleFilterParams.nRequiredScans,
            minDistanceOOB = settings.getFloatValue("android_particleFilter_minDistanceOOB") ?: defaultParticleFilterParams.minDistanceOOB,
            stairSpeedFactor = settings.getFloatValue("android_particleFilter_stairSpeedFactor") ?: defaultParticleFilterParams.stairSpeedFactor,
            exitZoneRatioForOOB = settings.getFloatValue("android_particleFilter_exitZoneRatioForOOB") ?: defaultParticleFilterParams.exitZoneRatioForOOB,
        )

    /**
     * Uses only the no-arg constructor's values as the fallback source, because this group has no
     * backend preset key. A new object is built on every fallback.
     */
    private val defaultWiFiStairsFusionParams: WiFiStairsFusionParams
        get() = WiFiStairsFusionParams()

    /**
     * Every field is an Int read from its own key, so a Float stored under one of these keys, or a
     * missing key, leaves the constructor default in place, provided the lookup yields null for
     * it. No relation between the queue sizes or thresholds is checked here.
     */
    val wiFiStairsFusionParams: WiFiStairsFusionParams
        get() = WiFiStairsFusionParams(
            wifiForceGoCriteria = settings.getIntValue("android_wiFiStairsFusionParams_wifiForceGoCriteria") ?: defaultWiFiStairsFusionParams.wifiForceGoCriteria,
            numAPsDetectedThreshold = settings.getIntValue("android_wiFiStairsFusionParams_numAPsDetectedThreshold") ?: defaultWiFiStairsFusionParams.numAPsDetectedThreshold,
            recentStairsQueueSize = settings.getIntValue("android_wiFiStairsFusionParams_recentStairsQueueSize") ?: defaultWiFiStairsFusionParams.recentStairsQueueSize,
            stairsHistoryQueueSize = settings.getIntValue("android_wiFiStairsFusionParams_stairsHistoryQueueSize") ?: defaultWiFiStairsFusionParams.stairsHistoryQueueSize,
            stairSegmentThreshold = settings.getIntValue("android_wiFiStairsFusionParams_stairSegmentThreshold") ?: defaultWiFiStairsFusionParams.stairSegmentThreshold,
            resetSegmentThreshold = settings.getIntValue("android_wiFiStairsFusionParams_resetSegmentThreshold") ?: defaultWiFiStairsFusionParams.resetSegmentThreshold
        )

    /**
     * The fallback source is the no-arg constructor, rebuilt on each access, just as for the
     * stairs fusion group above.
     */
    private val defaultWiFiAltitudeFusionParams: WiFiAltitudeFusionParams
        get() = WiFiAltitudeFusionParams()

    /**
     * Only wifiForceGoCriteria can be tuned from the backend. All other fields of
     * WiFiAltitudeFusionParams keep the values the constructor gives them.
     */
    val wiFiAltitudeFusionParams: WiFiAltitudeFusionParams
        get() = WiFiAltitudeFusionParams(
            wifiForceGoCriteria = settings.getIntValue("android_wiFiAltitudeFusionParams_wifiForceGoCriteria") ?: defaultWiFiAltitudeFusionParams.wifiForceGoCriteria,
        )

    /**
     * No preset selection exists for the altitude classifier, so missing keys always resolve
     * against a newly constructed AltitudeClassifierParams().
     */
    private val defaultAltitudeClassifierParams: AltitudeClassifierParams
        get() = AltitudeClassifierParams()

    /**
     * The two filter coefficient arrays are passed through whole as the backend stores them, with
     * no length requirement, unlike the size-checked pairs in particleFilterParams. The fast and
     * slow initial-condition enums parse case-sensitively and fall back to the defaults on any
     * unknown name. floorSwapTimeThreshold and ascentDescentTimeThreshold are Int keys widened to
     * Long. The three floor offsets are independent Float keys with no ordering check between
     * them.
     */
    val altitudeClassifierParams: AltitudeClassifierParams
        get() = AltitudeClassifierParams(
            fs = settings.getFloatValue("android_altitudeClassifier_fs") ?: defaultAltitudeClassifierParams.fs,
            fastFilterParamsFlat = settings.getFloatArrayValues("android_altitudeClassifier_fastFilterParamsFlat") ?: defaultAltitudeClassifierParams.fastFilterParamsFlat,
            slowFilterParamsFlat = settings.getFloatArrayValues("android_altitudeClassifier_slowFilterParamsFlat") ?: defaultAltitudeClassifierParams.slowFilterParamsFlat,
            fastFilterInitCond = settings.getStringValue("android_altitudeClassifier_fastFilterInitCond")
                ?.run { runCatching { LFiltInitCond.valueOf(this) }.getOrNull() }
                ?: defaultAltitudeClassifierParams.fastFilterInitCond,
            slowFilterInitCond = settings.getStringValue("android_altitudeClassifier_slowFilterInitCond")
                ?.run { runCatching { LFiltInitCond.valueOf(this) }.getOrNull() }
                ?: defaultAltitudeClassifierParams.slowFilterInitCond,
            floorSwapTimeThreshold = settings.getIntValue("android_altitudeClassifier_floorSwapTimeThreshold")?.toLong() ?: defaultAltitudeClassifierParams.floorSwapTimeThreshold,
            floorOffset1 = settings.getFloatValue("android_altitudeClassifier_floorOffset1") ?: defaultAltitudeClassifierParams.floorOffset1,
            floorOffset2 = settings.getFloatValue("android_altitudeClassifier_floorOffset2") ?: defaultAltitudeClassifierParams.floorOffset2,
            floorOffset3 = settings.getFloatValue("android_altitudeClassifier_floorOffset3") ?: defaultAltitudeClassifierParams.floorOffset3,
            derivativeClfLagSeconds = settings.getFloatValue("android_altitudeClassifier_derivativeClfLagSeconds") ?: defaultAltitudeClassifierParams.derivativeClfLagSeconds,
            ascentDescentTimeThreshold = settings.getIntValue("android_altitudeClassifier_ascentDescentTimeThreshold")?.toLong() ?: defaultAltitudeClassifierParams.ascentDescentTimeThreshold,
            descentThreshold = settings.getFloatValue("android_altitudeClassifier_descentThreshold") ?: defaultAltitudeClassifierParams.descentThreshold,
            ascentThreshold = settings.getFloatValue("android_altitudeClassifier_ascentThreshold") ?: defaultAltitudeClassifierParams.ascentThreshold
        )

    /**
     * The fallback depends on whether the version key is present. When it is absent, the scoring
     * params embedded in the particle filter settings preset are used. When it is present, only
     * "PDA" selects the PDA preset, and any other string, including an unknown one, selects
     * VPSScoringParams.getDefault() rather than the settings preset. So a misspelled version does
     * not behave like a missing one.
     */
    private val defaultScoringParams: ScoringParams
        get() = settings.getStringValue("android_scoringParams_version")?.let {
            // Exact, case-sensitive comparison, so "pda" lands in the else branch and yields the
            // default scoring preset.
            when (it) {
                "DEFAULT" -> VPSScoringParams.getDefault()
                "PDA" -> VPSScoringParams.getScoringParamsPDA()
                else -> VPSScoringParams.getDefault()
            }
        } ?: defaultParticleFilterSettings.scoringParams

    /**
     * The version is fixed by the preset, and each other field is overridden by its own key. The
     * Rm, Cs and Fs window fields are independent Int keys with no check that before and after
     * limits or gaps are consistent. For example, overriding only beforeLimitCsSec leaves the
     * preset's afterLimitCsSec and maxGapCsSec in place.
     */
    private val scoringParams: ScoringParams
        get() = ScoringParams(
            version = defaultScoringParams.version,
            dt = settings.getFloatValue("android_scoringParams_dt") ?: defaultScoringParams.dt,
            scoringIntervalSec = settings.getIntValue("android_scoringParams_scoringIntervalSec") ?: defaultScoringParams.scoringIntervalSec,
            clusterSwapThreshold = settings.getFloatValue("android_scoringParams_clusterSwapThreshold") ?: defaultScoringParams.clusterSwapThreshold,
            beforeLimitRmSec = settings.getIntValue("android_scoringParams_beforeLimitRmSec") ?: defaultScoringParams.beforeLimitRmSec,
            afterLimitRmSec = settings.getIntValue("android_scoringParams_afterLimitRmSec") ?: defaultScoringParams.afterLimitRmSec,
            maxGapRmSec = settings.getIntValue("android_scoringParams_maxGapRmSec") ?: defaultScoringParams.maxGapRmSec,
            beforeLimitCsSec = settings.getIntValue("android_scoringParams_beforeLimitCsSec") ?: defaultScoringParams.beforeLimitCsSec,
            afterLimitCsSec = settings.getIntValue("android_scoringParams_afterLimitCsSec") ?: defaultScoringParams.afterLimitCsSec,
            maxGapCsSec = settings.getIntValue("android_scoringParams_maxGapCsSec") ?: defaultScoringParams.maxGapCsSec,
            beforeLimitFsSec = settings.getIntValue("android_scoringParams_beforeLimitFsSec") ?: defaultScoringParams.beforeLimitFsSec,
            afterLimitFsSec = settings.getIntValue("android_scoringParams_afterLimitFsSec") ?: defaultScoringParams.afterLimitFsSec,
            maxGapFsSec = settings.getIntValue("android_scoringParams_maxGapFsSec") ?: defaultScoringParams.maxGapFsSec,
        )

    /**
     * Mirrors defaultScoringParams. With no version key, the trusted-position params of the
     * particle filter settings preset are used. Any present value other than "PDA" gives
     * VPSTrustedPositionParams.getDefault(), even when the settings preset would carry different
     * trusted-position values.
     */
    private val defaultTrustedPositionParams: TrustedPositionParams
        get() = settings.getStringValue("android_trustedPositionParams_version")?.let {
            // Case-sensitive match, so only the exact strings "DEFAULT" and "PDA" choose their
            // branches, and every other present value shares the default branch.
            when (it) {
                "DEFAULT" -> VPSTrustedPositionParams.getDefault()
                "PDA" -> VPSTrustedPositionParams.getTrustedPositionPDA()
                else -> VPSTrustedPositionParams.getDefault()
            }
        } ?: defaultParticleFilterSettings.trustedPositionParams

    /**
     * The version comes from the preset. The regular and OOB limits are read from separate keys,
     * so tuning stdLimit does not change stdLimitOOB and the two can be set to any relation.
     * Integer cooldowns and limits are read as Int, and the std and trend limits are read as
     * Float.
     */
    private val trustedPositionParams: TrustedPositionParams
        get() = TrustedPositionParams(
            version = defaultTrustedPositionParams.version,
            dt = settings.getFloatValue("android_trustedPositionParams_dt") ?: defaultTrustedPositionParams.dt,
            trustedLimitSec = settings.getIntValue("android_trustedPositionParams_trustedLimitSec") ?: defaultTrustedPositionParams.trustedLimitSec,
            clusterSwapCoolDownSec = settings.getIntValue("android_trustedPositionParams_clusterSwapCoolDownSec") ?: defaultTrustedPositionParams.clusterSwapCoolDownSec,
            rescueModeCoolDownSec = settings.getIntValue("android_trustedPositionParams_rescueModeCoolDownSec") ?: defaultTrustedPositionParams.rescueModeCoolDownSec,
            stdLimit = settings.getFloatValue("android_trustedPositionParams_stdLimit") ?: defaultTrustedPositionParams.stdLimit,
            stdLimitLarge = settings.getFloatValue("android_trustedPositionParams_stdLimitLarge") ?: defaultTrustedPositionParams.stdLimitLarge,
            particleTrendLimit = settings.getFloatValue("android_trustedPositionParams_particleTrendLimit") ?: defaultTrustedPositionParams.particleTrendLimit,
            consistencyScoreLimit = settings.getFloatValue("android_trustedPositionParams_consistencyScoreLimit") ?: defaultTrustedPositionParams.consistencyScoreLimit,
            stepsSinceSprinkleLimit = settings.getIntValue("android_trustedPositionParams_stepsSinceSprinkleLimit") ?: defaultTrustedPositionParams.stepsSinceSprinkleLimit,
            clusterSwapCoolDownSecOOB = settings.getIntValue("android_trustedPositionParams_clusterSwapCoolDownSecOOB") ?: defaultTrustedPositionParams.clusterSwapCoolDownSecOOB,
            trustedLimitSecOOB = settings.getIntValue("android_trustedPositionParams_trustedLimitSecOOB") ?: defaultTrustedPositionParams.trustedLimitSecOOB,
            stdLimitOOB = settings.getFloatValue("android_trustedPositionParams_stdLimitOOB") ?: defaultTrustedPositionParams.stdLimitOOB,
            particleTrendLimitOOB = settings.getFloatValue("android_trustedPositionParams_particleTrendLimitOOB") ?: defaultTrustedPositionParams.particleTrendLimitOOB
        )

    /**
     * Unlike scoring and trusted position, this selection never consults the particle filter
     * settings preset. An absent key and an unknown value both yield
     * VPSPositionStdSettings.getDefault(), and only "PDA" selects the other preset.
     */
    private val defaultPositionStdSettings: PositionStdSettings
        get() = when (settings.getStringValue("android_positionStdSettings_version")) {
            "DEFAULT" -> VPSPositionStdSettings.getDefault()
            "PDA" -> VPSPositionStdSettings.getPositionStdSettingsPDA()
            else -> VPSPositionStdSettings.getDefault()
        } ?: VPSPositionStdSettings.getDefault()

    /**
     * The strategy string must match a PositionStdSettings.Strategy name exactly; otherwise
     * runCatching swallows the valueOf failure and the preset's strategy is used. minStd and
     * maxStd are independent keys, so their ordering is not enforced here.
     */
    private val positionStdSettings: PositionStdSettings
        get() = PositionStdSettings(
            strategy = settings.getStringValue("android_positionStdSettings_strategy")
                ?.run { runCatching { PositionStdSettings.Strategy.valueOf(this) }.getOrNull() }
                ?: defaultPositionStdSettings.strategy,
            stdDefault = settings.getFloatValue("android_positionStdSettings_stdDefault") ?: defaultPositionStdSettings.stdDefault,
            isCapped = settings.getBoolValue("android_positionStdSettings_isCapped") ?: defaultPositionStdSettings.isCapped,
            minStd = settings.getFloatValue("android_positionStdSettings_minStd") ?: defaultPositionStdSettings.minStd,
            maxStd = settings.getFloatValue("android_positionStdSettings_maxStd") ?: defaultPositionStdSettings.maxStd,
        )

    /**
     * Picks the magnetometer preset by exact string match among the listed version names. An
     * absent key or any unlisted string yields getDefault(). This preset also supplies the version
     * of the built params, which no key can override.
     */
    private val defaultMagnetometerDriftEstimatorParams: MagnetometerDriftEstimatorParams
        get() = when (settings.getStringValue("android_magnetometerDriftEstimator_version")) {
            "UNCERTAIN_START_BILKA" -> VPSMagnetometerDriftEstimatorParams.getMagnetometerParamsBilka()
            "DEFAULT" -> VPSMagnetometerDriftEstimatorParams.getDefault()
            "ANDROID_INDOORS" -> VPSMagnetometerDriftEstimatorParams.getMagnetometerParamsAndroidIndoors()
            "FORCE_MAG_START" -> VPSMagnetometerDriftEstimatorParams.getMagnetometerParamsForceMagStart()
            "ANDROID_OUTDOORS" -> VPSMagnetometerDriftEstimatorParams.getMagnetometerParamsAndroidOutdoors()
            "WRONG_START_ANGLE_DETECTION_TESCO_SAYS" -> VPSMagnetometerDriftEstimatorParams.getMagnetometerParamsTescoSAYS()
            "NO_MAG_START" -> VPSMagnetometerDriftEstimatorParams.getMagnetometerParamsNoMagStart()
            else -> VPSMagnetometerDriftEstimatorParams.getDefault()
        } ?: VPSMagnetometerDriftEstimatorParams.getDefault()

    /**
     * The version is passed positionally, before the named arguments, and always comes from the
     * preset. nIters converts the backend Int array to a List. bounds widens each Float to Double
     * and pairs the first two elements; for example, [-1.0, 1.0] gives (-1.0, 1.0). fs,
     * meanSmoothingStdSeconds and stdSmoothingStdSeconds are Float keys widened to Double. The
     * three channel flags are independent booleans, so any combination of the X, Y and Z channels
     * can be enabled.
     */
    val magnetometerDriftEstimatorParams: MagnetometerDriftEstimatorParams
        get() = MagnetometerDriftEstimatorParams(
            defaultMagnetometerDriftEstimatorParams.version,
            useMagnetometer = settings.getBoolValue("android_magnetometerDriftEstimatorParams_useMagnetometer") ?: defaultMagnetometerDriftEstimatorParams.useMagnetometer,
            alpha = settings.getFloatValue("android_magnetometerDriftEstimatorParams_alpha") ?: defaultMagnetometerDriftEstimatorParams.alpha,
            maxGain = settings.getFloatValue("android_magnetometerDriftEstimatorParams_maxGain") ?: defaultMagnetometerDriftEstimatorParams.maxGain,
            maxRate = settings.getFloatValue("android_magnetometerDriftEstimatorParams_maxRate") ?: defaultMagnetometerDriftEstimatorParams.maxRate,
            accLowerLimit = settings.getFloatValue("android_magnetometerDriftEstimatorParams_accLowerLimit") ?: defaultMagnetometerDriftEstimatorParams.accLowerLimit,
            accUpperLimit = settings.getFloatValue("android_magnetometerDriftEstimatorParams_accUpperLimit") ?: defaultMagnetometerDriftEstimatorParams.accUpperLimit,
            magExpectedNorm = settings.getFloatValue("android_magnetometerDriftEstimatorParams_magExpectedNorm") ?: defaultMagnetometerDriftEstimatorParams.magExpectedNorm,
            sigmaMag = settings.getFloatValue("android_magnetometerDriftEstimatorParams_sigmaMag") ?: defaultMagnetometerDriftEstimatorParams.sigmaMag,
            useOSCalib = settings.getBoolValue("android_magnetometerDriftEstimatorParams_useOSCalib") ?: defaultMagnetometerDriftEstimatorParams.useOSCalib,
            maxQueueLengthSeconds = settings.getIntValue("android_magnetometerDriftEstimatorParams_maxQueueLengthSeconds") ?: defaultMagnetometerDriftEstimatorParams.maxQueueLengthSeconds,
            biasAlpha = settings.getFloatValue("android_magnetometerDriftEstimatorParams_biasAlpha") ?: defaultMagnetometerDriftEstimatorParams.biasAlpha,
            normLambda = settings.getFloatValue("android_magnetometerDriftEstimatorParams_normLambda") ?: defaultMagnetometerDriftEstimatorParams.normLambda,
            magExpectedDip = settings.getFloatValue("android_magnetometerDriftEstimatorParams_magExpectedDip") ?: defaultMagnetometerDriftEstimatorParams.magExpectedDip,
            magExpectedDeclination = settings.getFloatValue("android_magnetometerDriftEstimatorParams_magExpectedDeclination") ?: defaultMagnetometerDriftEstimatorParams.magExpectedDeclination,
            sigmaInc = settings.getFloatValue("android_magnetometerDriftEstimatorParams_sigmaInc") ?: defaultMagnetometerDriftEstimatorParams.sigmaInc,
            nIters = settings.getIntArrayValues("android_magnetometerDriftEstimatorParams_nIters")?.toList() ?: defaultMagnetometerDriftEstimatorParams.nIters,
            bounds = settings.getFloatArrayValues("android_magnetometerDriftEstimatorParams_bounds")?.map { it.toDouble() }
                ?.let { it[0] to it[1] }
                ?: defaultMagnetometerDriftEstimatorParams.bounds,
            subSampling = settings.getIntValue("android_magnetometerDriftEstimatorParams_subSampling") ?: defaultMagnetometerDriftEstimatorParams.subSampling,
            computeInterval = settings.getIntValue("android_magnetometerDriftEstimatorParams_computeInterval") ?: defaultMagnetometerDriftEstimatorParams.computeInterval,
            sensorBufferSize = settings.getIntValue("android_magnetometerDriftEstimatorParams_sensorBufferSize") ?: defaultMagnetometerDriftEstimatorParams.sensorBufferSize,
            fs = settings.getFloatValue("android_magnetometerDriftEstimatorParams_fs")?.toDouble() ?: defaultMagnetometerDriftEstimatorParams.fs,
            bruteThreshold = settings.getFloatValue("android_magnetometerDriftEstimatorParams_bruteThreshold") ?: defaultMagnetometerDriftEstimatorParams.bruteThreshold,
            doBackTracking = settings.getBoolValue("android_magnetometerDriftEstimatorParams_doBackTracking") ?: defaultMagnetometerDriftEstimatorParams.doBackTracking,
            doSingleBackTrack = settings.getBoolValue("android_magnetometerDriftEstimatorParams_doSingleBackTrack") ?: defaultMagnetometerDriftEstimatorParams.doSingleBackTrack,
            numSimilarDriftEstimatesToTriggerBackTrack = settings.getIntValue("android_magnetometerDriftEstimatorParams_numSimilarDriftEstimatesToTriggerBackTrack") ?: defaultMagnetometerDriftEstimatorParams.numSimilarDriftEstimatesToTriggerBackTrack,
            driftEstimateSimilarityThreshold = settings.getFloatValue("android_magnetometerDriftEstimatorParams_driftEstimateSimilarityThreshold") ?: defaultMagnetometerDriftEstimatorParams.driftEstimateSimilarityThreshold,
            driftDiffToTriggerBackTrack = settings.getFloatValue("android_magnetometerDriftEstimatorParams_driftDiffToTriggerBackTrack") ?: defaultMagnetometerDriftEstimatorParams.driftDiffToTriggerBackTrack,
            meanSmoothingStdSeconds = settings.getFloatValue("android_magnetometerDriftEstimatorParams_meanSmoothingStdSeconds")?.toDouble() ?: defaultMagnetometerDriftEstimatorParams.meanSmoothingStdSeconds,
            stdSmoothingStdSeconds = settings.getFloatValue("android_magnetometerDriftEstimatorParams_stdSmoothingStdSeconds")?.toDouble() ?: defaultMagnetometerDriftEstimatorParams.stdSmoothingStdSeconds,
            magUseXChannel = settings.getBoolValue("android_magnetometerDriftEstimatorParams_magUseXChannel") ?: defaultMagnetometerDriftEstimatorParams.magUseXChannel,
            magUseYChannel = settings.getBoolValue("android_magnetometerDriftEstimatorParams_magUseYChannel") ?: defaultMagnetometerDriftEstimatorParams.magUseYChannel,
            magUseZChannel = settings.getBoolValue("android_magnetometerDriftEstimatorParams_magUseZChannel") ?: defaultMagnetometerDriftEstimatorParams.magUseZChannel,
            distanceThreshold = settings.getFloatValue("android_magnetometerDriftEstimatorParams_distanceThreshold") ?: defaultMagnetometerDriftEstimatorParams.distanceThreshold,
            useDistanceThreshold = settings.getBoolValue("android_magnetometerDriftEstimatorParams_useDistanceThreshold") ?: defaultMagnetometerDriftEstimatorParams.useDistanceThreshold,
            queueFillThreshold = settings.getFloatValue("android_magnetometerDriftEstimatorParams_queueFillThreshold") ?: defaultMagnetometerDriftEstimatorParams.queueFillThreshold,
            ignoreCalibrationInterval = settings.getBoolValue("android_magnetometerDriftEstimatorParams_ignoreCalibrationInterval") ?: defaultMagnetometerDriftEstimatorParams.ignoreCalibrationInterval,
            useDriftCorrection = settings.getBoolValue("android_magnetometerDriftEstimatorParams_useDriftCorrection") ?: defaultMagnetometerDriftEstimatorParams.useDriftCorrection,
            useTangentResidual = settings.getBoolValue("android_magnetometerDriftEstimatorParams_useTangentResidual") ?: defaultMagnetometerDriftEstimatorParams.useTangentResidual,
            useNorthOptimizerAtUncertainStart = settings.getBoolValue("android_magnetometerDriftEstimatorParams_useNorthOptimizerAtUncertainStart") ?: defaultMagnetometerDriftEstimatorParams.useNorthOptimizerAtUncertainStart,
            northOptimizerStartAngleTolerance = settings.getFloatValue("android_magnetometerDriftEstimatorParams_northOptimizerStartAngleTolerance") ?: defaultMagnetometerDriftEstimatorParams.northOptimizerStartAngleTolerance,
        )

    /**
     * Unlike the other groups, the fallback here is the automatic orientation preset, not a preset
     * named DEFAULT. An absent key, an unknown string or a lowercase axis name all select
     * getOrientationParamsAutomatic(). The axis presets are chosen only by their exact uppercase
     * names.
     */
    private val defaultOrientationParams: OrientationParams
        get() = when (settings.getStringValue("android_orientationParams_version")) {
            "BILKA" -> VPSOrientationParams.getOrientationParamsBilka()
            "TESCO" -> VPSOrientationParams.getOrientationParamsTesco()
            "XAXIS" -> VPSOrientationParams.getOrientationParamsXAxis()
            "YAXIS" -> VPSOrientationParams.getOrientationParamsYAxis()
            "ZAXIS" -> VPSOrientationParams.getOrientationParamsZAxis()
            "AUTOMATIC" -> VPSOrientationParams.getOrientationParamsAutomatic()
            else -> VPSOrientationParams.getOrientationParamsAutomatic()
        } ?: VPSOrientationParams.getOrientationParamsAutomatic()

    /**
     * Both reference axes are parsed as DeviceAxis names, case-sensitively, and each falls back on
     * its own to the preset's value. So a stored startAngleReferenceAxis can be combined with the
     * preset's uncertainStartAngleReferenceAxis. The version is passed positionally and always
     * comes from the preset.
     */
    val orientationParams: OrientationParams
        get() = OrientationParams(
            defaultOrientationParams.version,
            startAngleReferenceAxis = settings.getStringValue("android_orientationParams_startAngleReferenceAxis")
                ?.run { runCatching { DeviceAxis.valueOf(this) }.getOrNull() }
                ?: defaultOrientationParams.startAngleReferenceAxis,
            uncertainStartAngleReferenceAxis = settings.getStringValue("android_orientationParams_uncertainStartAngleReferenceAxis")
                ?.run { runCatching { DeviceAxis.valueOf(this) }.getOrNull() }
                ?: defaultOrientationParams.uncertainStartAngleReferenceAxis
        )
}
