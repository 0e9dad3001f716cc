/*
 * Holds one receiver clock reading as immutable values. Most optional readings come with a
 * matching has-flag instead of being nullable, while timeNanos and hardwareClockDiscontinuityCount
 * have no flag.
 */
package se.daltaria.tt2.internal.core.model.gnss

/**
 * As a data class, equality, hashing and copy cover every field including the flags, so two
 * readings differ when any flag differs, even if the paired values match.
 */
data class InternalGnssClock(
    val leapSecond: Int,
    val timeNanos: Long,
    val timeUncertaintyNanos: Double,
    val fullBiasNanos: Long,
    val biasNanos: Double,
    val biasUncertaintyNanos: Double,
    val driftNanosPerSecond: Double,
    val driftUncertaintyNanosPerSecond: Double,
    val hardwareClockDiscontinuityCount: Int,
    val elapsedRealtimeNanos: Long,
    val elapsedRealtimeUncertaintyNanos: Double,
    val referenceConstellationTypeForIsb: Int,
    val referenceCarrierFrequencyHzForIsb: Double,
    val referenceCodeTypeForIsb: String,
    val hasLeapSecond: Boolean,
    val hasTimeUncertaintyNanos: Boolean,
    val hasFullBiasNanos: Boolean,
    val hasBiasNanos: Boolean,
    val hasBiasUncertaintyNanos: Boolean,
    val hasDriftNanosPerSecond: Boolean,
    val hasDriftUncertaintyNanosPerSecond: Boolean,
    val hasElapsedRealtimeNanos: Boolean,
    val hasElapsedRealtimeUncertaintyNanos: Boolean,
    val hasReferenceConstellationTypeForIsb: Boolean,
    val hasReferenceCarrierFrequencyHzForIsb: Boolean,
    val hasReferenceCodeTypeForIsb: Boolean,
)
