/*
 * Holds one GNSS clock reading as an immutable record that kotlinx.serialization maps to and from
 * short field keys. Most measurements are paired with a has-flag that tells whether the value is
 * meaningful. The reference constellation travels as an integer, and a ConstellationType is
 * derived from it when the object is built, outside the serialized form.
 */
package se.tt2.vps.pub.models.gnss

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The SerialName keys form the wire format, so renaming one stops data written under the old key
 * from decoding into that field.
 */
@Serializable
data class GnssClock(
    @SerialName(value = "lS")
    val leapSecond: Int,
    @SerialName(value = "tN")
    val timeNanos: Long,
    @SerialName(value ="tUN")
    val timeUncertaintyNanos: Double,
    @SerialName(value ="fBN")
    val fullBiasNanos: Long,
    @SerialName(value ="bN")
    val biasNanos: Double,
    @SerialName(value ="bUN")
    val biasUncertaintyNanos: Double,
    @SerialName(value ="dNPS")
    val driftNanosPerSecond: Double,
    @SerialName(value ="dUNPS")
    val driftUncertaintyNanosPerSecond: Double,
    @SerialName(value ="hCDC")
    val hardwareClockDiscontinuityCount: Int,
    @SerialName(value ="eRN")
    val elapsedRealtimeNanos: Long,
    @SerialName(value ="eRUN")
    val elapsedRealtimeUncertaintyNanos: Double,
    @SerialName(value ="rCONTFI")
    val referenceConstellationTypeForIsbInt: Int,
    @SerialName(value ="rCFHFI")
    val referenceCarrierFrequencyHzForIsb: Double,
    @SerialName(value ="rCTFI")
    val referenceCodeTypeForIsb: String,
    @SerialName(value ="hLS")
    val hasLeapSecond: Boolean,
    @SerialName(value ="hTUN")
    val hasTimeUncertaintyNanos: Boolean,
    @SerialName(value ="hFBN")
    val hasFullBiasNanos: Boolean,
    @SerialName(value ="hBN")
    val hasBiasNanos: Boolean,
    @SerialName(value ="hBUN")
    val hasBiasUncertaintyNanos: Boolean,
    @SerialName(value ="hDNPS")
    val hasDriftNanosPerSecond: Boolean,
    @SerialName(value ="hDUNPS")
    val hasDriftUncertaintyNanosPerSecond: Boolean,
    @SerialName(value ="hERN")
    val hasElapsedRealtimeNanos: Boolean,
    @SerialName(value ="hERUN")
    val hasElapsedRealtimeUncertaintyNanos: Boolean,
    @SerialName(value ="hRCONTFI")
    val hasReferenceConstellationTypeForIsb: Boolean,
    @SerialName(value ="hRCFHFI")
    val hasReferenceCarrierFrequencyHzForIsb: Boolean,
    @SerialName(value ="hRCTFI")
    val hasReferenceCodeTypeForIsb: Boolean,
) {
    // Out-of-range values fall back to CONSTELLATION_UNKNOWN
    @Transient
    val referenceConstellationTypeForIsb =
        try {
            // The integer is an index into the declaration order of ConstellationType.entries, so
            // reordering that enum changes which constellation a stored value maps to.
            ConstellationType.entries[referenceConstellationTypeForIsbInt]
        } catch (e: Exception) {
            // Catching every Exception means a bad index never makes construction or decoding
            // fail.
            ConstellationType.CONSTELLATION_UNKNOWN
        }

}
