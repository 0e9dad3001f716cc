/*
 * Converts Android GNSS callback objects into the app's Internal model types, and converts those
 * Internal models on into the se.tt2.vps model types. Data moves in two hops. First, a
 * GnssMeasurementsEvent goes through toInternal, which converts its clock and each of its
 * measurements. Later, the Internal objects are passed one by one through the toVPS functions.
 * Each optional platform value travels beside the result of its has* check, so later stages can
 * tell which values the platform actually reported. No state is kept; every function builds a new
 * object from its receiver.
 */
package se.daltaria.tt2.internal.core.common.extensions

import android.location.GnssClock
import android.location.GnssMeasurement
import android.location.GnssMeasurementsEvent
import android.location.GnssNavigationMessage

import se.daltaria.tt2.internal.core.model.gnss.InternalGnssClock
import se.daltaria.tt2.internal.core.model.gnss.InternalGnssMeasurement
import se.daltaria.tt2.internal.core.model.gnss.InternalGnssMeasurementsEvent
import se.daltaria.tt2.internal.core.model.gnss.InternalGnssNavigationMessage

/**
 * The clock is converted once per event and each measurement separately. map turns the event's
 * measurement collection into a List in iteration order, and an event with no measurements gives
 * an empty list.
 */
fun GnssMeasurementsEvent.toInternal() = InternalGnssMeasurementsEvent(
    gnssClock = clock.toInternal(),
    measurements = measurements.map { measurement -> measurement.toInternal(eventArgs = this) },
)

/**
 * Copies the measurement field by field, pairing every optional value with the result of its has*
 * check; a consumer should read the flag before relying on the value. The platform's
 * automaticGainControlLevelDb is stored as automaticGainControlLevelInDb, which is the name
 * toVPSGnssMeasurement then reads.
 */
internal fun GnssMeasurement.toInternal(
    eventArgs: GnssMeasurementsEvent,
) = InternalGnssMeasurement(
    svid = this.svid,
    constellationType = constellationType,
    timeOffsetNanos = timeOffsetNanos,
    state = state,
    receivedSvTimeNanos = receivedSvTimeNanos,
    receivedSvTimeUncertaintyNanos = receivedSvTimeUncertaintyNanos,
    cn0DbHz = cn0DbHz,
    basebandCn0DbHz = this.basebandCn0DbHz,
    pseudorangeRateMetersPerSecond = pseudorangeRateMetersPerSecond,
    pseudorangeRateUncertaintyMetersPerSecond = pseudorangeRateUncertaintyMetersPerSecond,
    accumulatedDeltaRangeState = accumulatedDeltaRangeState,
    accumulatedDeltaRangeMeters = accumulatedDeltaRangeMeters,
    accumulatedDeltaRangeUncertaintyMeters = accumulatedDeltaRangeUncertaintyMeters,
    carrierFrequencyHz = this.carrierFrequencyHz,
    carrierCycles = this.carrierCycles,
    carrierPhase = this.carrierPhase,
    carrierPhaseUncertainty = this.carrierPhaseUncertainty,
    multipathIndicator = this.multipathIndicator,
    snrInDb = this.snrInDb,
    automaticGainControlLevelInDb = this.automaticGainControlLevelDb,
    codeType = this.codeType,
    fullInterSignalBiasNanos = this.fullInterSignalBiasNanos,
    fullInterSignalBiasUncertaintyNanos = this.fullInterSignalBiasUncertaintyNanos,
    satelliteInterSignalBiasNanos = this.satelliteInterSignalBiasNanos,
    satelliteInterSignalBiasUncertaintyNanos = this.satelliteInterSignalBiasUncertaintyNanos,
    hasBasebandCn0DbHz = this.hasBasebandCn0DbHz(),
    hasCarrierFrequencyHz = this.hasCarrierFrequencyHz(),
    hasCarrierCycles = this.hasCarrierCycles(),
    hasCarrierPhase = this.hasCarrierPhase(),
    hasCarrierPhaseUncertainty = this.hasCarrierPhaseUncertainty(),
    hasSnrInDb = this.hasSnrInDb(),
    hasAutomaticGainControlLevelDb = this.hasAutomaticGainControlLevelDb(),
    hasCodeType = this.hasCodeType(),
    hasFullInterSignalBiasNanos = this.hasFullInterSignalBiasNanos(),
    hasFullInterSignalBiasUncertaintyNanos = this.hasFullInterSignalBiasUncertaintyNanos(),
    hasSatelliteInterSignalBiasNanos = this.hasSatelliteInterSignalBiasNanos(),
    hasSatelliteInterSignalBiasUncertaintyNanos = this.hasSatelliteInterSignalBiasUncertaintyNanos(),
)

/**
 * Copies the clock readings together with the has* results for the optional ones; timeNanos and
 * hardwareClockDiscontinuityCount have no flag here and are copied as read.
 */
fun GnssClock.toInternal() = InternalGnssClock(
    leapSecond = this.leapSecond,
    timeNanos = this.timeNanos,
    timeUncertaintyNanos = this.timeUncertaintyNanos,
    fullBiasNanos = this.fullBiasNanos,
    biasNanos = this.biasNanos,
    biasUncertaintyNanos = this.biasUncertaintyNanos,
    driftNanosPerSecond = this.driftNanosPerSecond,
    driftUncertaintyNanosPerSecond = this.driftUncertaintyNanosPerSecond,
    hardwareClockDiscontinuityCount = this.hardwareClockDiscontinuityCount,
    elapsedRealtimeNanos = this.elapsedRealtimeNanos,
    elapsedRealtimeUncertaintyNanos = this.elapsedRealtimeUncertaintyNanos,
    referenceConstellationTypeForIsb = this.referenceConstellationTypeForIsb,
    referenceCarrierFrequencyHzForIsb = this.referenceCarrierFrequencyHzForIsb,
    referenceCodeTypeForIsb = this.referenceCodeTypeForIsb,
    hasLeapSecond = this.hasLeapSecond(),
    hasTimeUncertaintyNanos = this.hasTimeUncertaintyNanos(),
    hasFullBiasNanos = this.hasFullBiasNanos(),
    hasBiasNanos = this.hasBiasNanos(),
    hasBiasUncertaintyNanos = this.hasBiasUncertaintyNanos(),
    hasDriftNanosPerSecond = this.hasDriftNanosPerSecond(),
    hasDriftUncertaintyNanosPerSecond = this.hasDriftUncertaintyNanosPerSecond(),
    hasElapsedRealtimeNanos = this.hasElapsedRealtimeNanos(),
    hasElapsedRealtimeUncertaintyNanos = this.hasElapsedRealtimeUncertaintyNanos(),
    hasReferenceConstellationTypeForIsb = this.hasReferenceConstellationTypeForIsb(),
    hasReferenceCarrierFrequencyHzForIsb = this.hasReferenceCarrierFrequencyHzForIsb(),
    hasReferenceCodeTypeForIsb = this.hasReferenceCodeTypeForIsb(),
)

/**
 * Copies the navigation message fields as read; data is passed straight through from the platform
 * getter.
 */
fun GnssNavigationMessage.toInternal() = InternalGnssNavigationMessage(
    type = this.type,
    svid = this.svid,
    messageId = this.messageId,
    submessageId = this.submessageId,
    data = this.data,
    status = this.status,
)

/**
 * The VPS clock is built from positional arguments, so this order must match the VPS constructor's
 * parameter order exactly. Many neighbours share a type, such as biasNanos and
 * biasUncertaintyNanos, so a swap would still compile and silently put values into the wrong
 * fields.
 */
fun InternalGnssClock.toVPSGnssClock() = se.tt2.vps.pub.models.gnss.GnssClock(
    leapSecond,
    timeNanos,
    timeUncertaintyNanos,
    fullBiasNanos,
    biasNanos,
    biasUncertaintyNanos,
    driftNanosPerSecond,
    driftUncertaintyNanosPerSecond,
    hardwareClockDiscontinuityCount,
    elapsedRealtimeNanos,
    elapsedRealtimeUncertaintyNanos,
    referenceConstellationTypeForIsb,
    referenceCarrierFrequencyHzForIsb,
    referenceCodeTypeForIsb,
    hasLeapSecond,
    hasTimeUncertaintyNanos,
    hasFullBiasNanos,
    hasBiasNanos,
    hasBiasUncertaintyNanos,
    hasDriftNanosPerSecond,
    hasDriftUncertaintyNanosPerSecond,
    hasElapsedRealtimeNanos,
    hasElapsedRealtimeUncertaintyNanos,
    hasReferenceConstellationTypeForIsb,
    hasReferenceCarrierFrequencyHzForIsb,
    hasReferenceCodeTypeForIsb,
)

/**
 * Positional like the other VPS conversions, so type, svid, messageId, submessageId and status
 * must stay in the VPS constructor's order; if their types match, a swap between them would still
 * compile.
 */
fun InternalGnssNavigationMessage.toVPSGnssNavigationMessage() = se.tt2.vps.pub.models.gnss.GnssNavigationMessage(
    type,
    svid,
    messageId,
    submessageId,
    data,
    status,
)

/**
 * Also positional: the 25 values come first, then the 12 has* flags. When a field is added on
 * either side, the Internal model and this argument list must be kept in step at the same position
 * in the order.
 */
fun InternalGnssMeasurement.toVPSGnssMeasurement() = se.tt2.vps.pub.models.gnss.GnssMeasurement(
    svid,
    constellationType,
    timeOffsetNanos,
    state,
    receivedSvTimeNanos,
    receivedSvTimeUncertaintyNanos,
    cn0DbHz,
    basebandCn0DbHz,
    pseudorangeRateMetersPerSecond,
    pseudorangeRateUncertaintyMetersPerSecond,
    accumulatedDeltaRangeState,
    accumulatedDeltaRangeMeters,
    accumulatedDeltaRangeUncertaintyMeters,
    carrierFrequencyHz,
    carrierCycles,
    carrierPhase,
    carrierPhaseUncertainty,
    multipathIndicator,
    snrInDb,
    automaticGainControlLevelInDb,
    codeType,
    fullInterSignalBiasNanos,
    fullInterSignalBiasUncertaintyNanos,
    satelliteInterSignalBiasNanos,
    satelliteInterSignalBiasUncertaintyNanos,
    hasBasebandCn0DbHz,
    hasCarrierFrequencyHz,
    hasCarrierCycles,
    hasCarrierPhase,
    hasCarrierPhaseUncertainty,
    hasSnrInDb,
    hasAutomaticGainControlLevelDb,
    hasCodeType,
    hasFullInterSignalBiasNanos,
    hasFullInterSignalBiasUncertaintyNanos,
    hasSatelliteInterSignalBiasNanos,
    hasSatelliteInterSignalBiasUncertaintyNanos,
)
