package se.daltaria.tt2.internal.core.model.gnss

/**
 * Keeps information about GNSS measurements, such as carrier frequencies,
 * signals-to-noise ratios and etc.
 */
data class InternalGnssMeasurement(
    val svid: Int,
    val constellationType: Int,
    val timeOffsetNanos: Double,
    val state: Int,
    val receivedSvTimeNanos: Long,
    val receivedSvTimeUncertaintyNanos: Long,
    val cn0DbHz: Double,
    val basebandCn0DbHz: Double,
    /** Pseudo-range rate at the RX of current measurement (in m/s). */
    val pseudorangeRateMetersPerSecond: Double,
    /** Pseudo-range rate uncertainty (1-sigma) (in m/s). */
    val pseudorangeRateUncertaintyMetersPerSecond: Double,
    val accumulatedDeltaRangeState: Int,
    val accumulatedDeltaRangeMeters: Double,
    val accumulatedDeltaRangeUncertaintyMeters: Double,
    /** Carrier frequency for the signal measurement in Hz. */
    val carrierFrequencyHz: Float,
    /** Number of full carrier cycles between satellite and receiver */
    val carrierCycles: Long,
    /** The RF phase being tracked. */
    val carrierPhase: Double,
    /** 1-sigma uncertainty of the carrier-phase. */
    val carrierPhaseUncertainty: Double,
    val multipathIndicator: Int,
    /** The Signal-to-Noise in dB. */
    val snrInDb: Double,
    /** The automatic gain control level in dB.*/
    val automaticGainControlLevelInDb: Double,
    val codeType: String,
    val fullInterSignalBiasNanos: Double,
    val fullInterSignalBiasUncertaintyNanos: Double,
    val satelliteInterSignalBiasNanos: Double,
    val satelliteInterSignalBiasUncertaintyNanos: Double,
    val hasBasebandCn0DbHz: Boolean,
    val hasCarrierFrequencyHz: Boolean,
    val hasCarrierCycles: Boolean,
    val hasCarrierPhase: Boolean,
    val hasCarrierPhaseUncertainty: Boolean,
    val hasSnrInDb: Boolean,
    val hasAutomaticGainControlLevelDb: Boolean,
    val hasCodeType: Boolean,
    val hasFullInterSignalBiasNanos: Boolean,
    val hasFullInterSignalBiasUncertaintyNanos: Boolean,
    val hasSatelliteInterSignalBiasNanos: Boolean,
    val hasSatelliteInterSignalBiasUncertaintyNanos: Boolean
)
