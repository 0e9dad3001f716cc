/*
 * Builds a readable text description of a PositionEngineSettings value. For GNSS fusion settings
 * it prints the parameters' string form. For particle filter settings it looks up the preset that
 * matches the version declared inside the active parameters, then compares the two field by field.
 * The result names every field whose value departs from that preset. checkForDiffs does the
 * comparison by calling the generic diff helper once per field and adding the field's label to a
 * comma-terminated list.
 */
package se.daltaria.tt2.internal.positionKit.vps.extensions

import se.tt2.vps.pub.models.particlefilter.ParticleFilterParams
import se.tt2.vps.pub.models.particlefilter.VPSParticleFilterParams
import se.tt2.vps.pub.models.ixnobex.PositionEngineSettings

/**
 * The result starts with "GPSFusion: " for fusion settings or "ParticleFilter:" for particle
 * filter settings.
 */
fun PositionEngineSettings.description(): String {
    return when (this) {
        is PositionEngineSettings.GNSSFusion -> "GPSFusion: $gnssFusionParams"
        is PositionEngineSettings.ParticleFilter -> {
            // The preset is chosen from the version stored inside the parameters, not from
            // particleFilterVersion on the settings; the output string prints both values.
            val currentParams = particleFilterSettings.particleFilterParams
            // This when is used as an expression over an enum, so it must cover every Version
            // constant, and adding a constant requires a new branch here.
            val paramsForVersion = when (particleFilterSettings.particleFilterParams.version) {
                ParticleFilterParams.Version.DEFAULT -> VPSParticleFilterParams.getDefault()
                ParticleFilterParams.Version.V1 -> VPSParticleFilterParams.getParticleFilterV1()
                ParticleFilterParams.Version.V2 -> VPSParticleFilterParams.getParticleFilterV2()
                ParticleFilterParams.Version.V3 -> VPSParticleFilterParams.getParticleFilterV3()
                ParticleFilterParams.Version.MIXED_GAUSS -> VPSParticleFilterParams.getParticleFilterMixedGauss()
                ParticleFilterParams.Version.MIXED_GAUSS_V2 -> VPSParticleFilterParams.getParticleFilterMixedGaussV2()
                ParticleFilterParams.Version.COMPASS -> VPSParticleFilterParams.getCompass()
                ParticleFilterParams.Version.SPRINKLE -> VPSParticleFilterParams.getSprinkleFilter()
            }
            // The active parameters go on the left and the preset on the right. An empty string
            // means the active parameters match the preset in every compared field.
            val diffs = checkForDiffs(currentParams, paramsForVersion)

            // The output looks like "ParticleFilter: Version: X, Params: Version:V2 Diffs:
            // kldZ,binSize,", with no space after the second "Version:" and no comma before
            // "Diffs".
            val particleFilterString = "ParticleFilter:" +
                    " Version: ${particleFilterSettings.particleFilterVersion}," +
                    " Params: Version:${particleFilterSettings.particleFilterParams.version}" +
                    " Diffs: $diffs"

            particleFilterString
        }
    }

}

/** Lists the names of the fields whose values differ between [left] and [right], each followed by a comma. */
private fun checkForDiffs(
    left: ParticleFilterParams,
    right: ParticleFilterParams,
): String {

    // The labels accumulate in statement order, so if only stepLengthStd and maxAllowedStd differ,
    // the result is "stepLengthStd,maxAllowedStd,".
    var differences = ""

    // diff returns non-null only when the two values are unequal under equals. let then swaps in
    // the fixed label and discards the value string, and ?: adds nothing when the values are
    // equal.
    differences += left.version.diff(right.version)?.let { "version," } ?: ""

    differences += left.maxNumParticles.diff(right.maxNumParticles)?.let { "maxNumParticles," } ?: ""
    differences += left.minNumParticles.diff(right.minNumParticles)?.let { "minNumParticles," } ?: ""
    // Float and Double fields are compared as boxed values through equals, so NaN counts as equal
    // to NaN, and 0.0 counts as different from -0.0.
    differences += left.stepLengthStd.diff(right.stepLengthStd)?.let { "stepLengthStd," } ?: ""
    differences += left.stepDirectionStd.diff(right.stepDirectionStd)?.let { "stepDirectionStd," } ?: ""
    differences += left.biasStd.diff(right.biasStd)?.let { "biasStd," } ?: ""
    differences += left.biasLimit.diff(right.biasLimit)?.let { "biasLimit," } ?: ""
    differences += left.secondBiasStd.diff(right.secondBiasStd)?.let { "secondBiasStd," } ?: ""
    differences += left.secondBiasMean.diff(right.secondBiasMean)?.let { "secondBiasMean," } ?: ""
    differences += left.secondBiasLimit.diff(right.secondBiasLimit)?.let { "secondBiasLimit," } ?: ""
    differences += left.mixingFactor.diff(right.mixingFactor)?.let { "mixingFactor," } ?: ""
    differences += left.startMethod.diff(right.startMethod)?.let { "startMethod," } ?: ""
    differences += left.startPositionStd.diff(right.startPositionStd)?.let { "startPositionStd," } ?: ""
    differences += left.startDirectionStd.diff(right.startDirectionStd)?.let { "startDirectionStd," } ?: ""
    differences += left.syncMethod.diff(right.syncMethod)?.let { "syncMethod," } ?: ""
    differences += left.syncPositionStd.diff(right.syncPositionStd)?.let { "syncPositionStd," } ?: ""
    differences += left.syncDirectionStd.diff(right.syncDirectionStd)?.let { "syncDirectionStd," } ?: ""
    differences += left.rescuePositionStd.diff(right.rescuePositionStd)?.let { "rescuePositionStd," } ?: ""
    differences += left.rescueDirectionStd.diff(right.rescueDirectionStd)?.let { "rescueDirectionStd," } ?: ""
    differences += left.kldEpsilon.diff(right.kldEpsilon)?.let { "kldEpsilon," } ?: ""
    differences += left.kldDelta.diff(right.kldDelta)?.let { "kldDelta," } ?: ""
    differences += left.kldZ.diff(right.kldZ)?.let { "kldZ," } ?: ""
    differences += left.binSize.diff(right.binSize)?.let { "binSize," } ?: ""
    differences += left.uxPositionConfidence.diff(right.uxPositionConfidence)?.let { "uxPositionConfidence," } ?: ""
    differences += left.angleOffsetGainDegPerMin.diff(right.angleOffsetGainDegPerMin)?.let { "angleOffsetGainDegPerMin," } ?: ""
    differences += left.speedFactor.diff(right.speedFactor)?.let { "speedFactor," } ?: ""
    differences += left.naiveOutputSyncMovement.diff(right.naiveOutputSyncMovement)?.let { "naiveOutputSyncMovement," } ?: ""
    differences += left.useMLSyncSpeedFilter.diff(right.useMLSyncSpeedFilter)?.let { "useMLSyncSpeedFilter," } ?: ""
    differences += left.sprinkleSyncThreshold.diff(right.sprinkleSyncThreshold)?.let { "sprinkleSyncThreshold," } ?: ""
    differences += left.sprinklePercentage.diff(right.sprinklePercentage)?.let { "sprinklePercentage," } ?: ""
    differences += left.useRayTraceSensorModel.diff(right.useRayTraceSensorModel)?.let { "useRayTraceSensorModel," } ?: ""
    differences += left.nlThreshold.diff(right.nlThreshold)?.let { "nlThreshold," } ?: ""
    differences += left.rescueOnNL.diff(right.rescueOnNL)?.let { "rescueOnNL," } ?: ""

    // This field is reported under the label "idleWiFiDistanceSyncCriteria", which differs from
    // its property name, so search the output for that label.
    differences += left.wiFiDistanceSyncCriteria.diff(right.wiFiDistanceSyncCriteria)?.let { "idleWiFiDistanceSyncCriteria," } ?: ""
    differences += left.idleWiFiSecondsCriteria.diff(right.idleWiFiSecondsCriteria)?.let { "idleWiFiSecondsCriteria," } ?: ""
    differences += left.wiFiPathLossCoefficient.diff(right.wiFiPathLossCoefficient)?.let { "wiFiPathLossCoefficient," } ?: ""
    differences += left.wiFiMeasuredPower.diff(right.wiFiMeasuredPower)?.let { "wiFiMeasuredPower," } ?: ""

    // The labels from here to the end are appended after the Wi-Fi group, in the order these
    // statements run.
    differences += left.swapSprinkleInterval.diff(right.swapSprinkleInterval)?.let { "swapSprinkleInterval," } ?: ""
    differences += left.swapSprinkleEndCount.diff(right.swapSprinkleEndCount)?.let { "swapSprinkleEndCount," } ?: ""
    differences += left.swapSprinkleRatio.diff(right.swapSprinkleRatio)?.let { "swapSprinkleRatio," } ?: ""
    differences += left.mlStepHistorySize.diff(right.mlStepHistorySize)?.let { "mlStepHistorySize," } ?: ""
    differences += left.idlePositionTimeThreshold.diff(right.idlePositionTimeThreshold)?.let { "idlePositionTimeThreshold," } ?: ""
    differences += left.stdQuantile.diff(right.stdQuantile)?.let { "stdQuantile," } ?: ""
    differences += left.uncertainThreshold.diff(right.uncertainThreshold)?.let { "uncertainThreshold," } ?: ""
    differences += left.mlStepHistorySizeForOOBComeback.diff(right.mlStepHistorySizeForOOBComeback)?.let { "mlStepHistorySizeForOOBComeback," } ?: ""
    differences += left.wiFiStatusTimeLimit.diff(right.wiFiStatusTimeLimit)?.let { "wiFiStatusTimeLimit," } ?: ""
    differences += left.allowOutOfBounds.diff(right.allowOutOfBounds)?.let { "allowOutOfBounds," } ?: ""
    differences += left.maxAllowedStd.diff(right.maxAllowedStd)?.let { "maxAllowedStd," } ?: ""


    // The trailing comma after the last label is kept, and no separator other than the commas is
    // added.
    return differences
}

/** Returns [other] as a string when it differs from the receiver, else null. */
private fun Any?.diff(other: Any?): String? =
    if (this != other) "$other" else null
