/*
 * Holds one satellite's raw GNSS measurement as a serializable record. Most fields are written
 * under short serial names, and boolean has-flags accompany several optional values. Two body
 * properties, the constellation enum and the band, are computed from the stored fields whenever an
 * instance is built or decoded. Both are left out of the serialized form.
 */
package se.tt2.vps.pub.models.gnss

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class GnssMeasurement(
    val svid: Int,
    @SerialName("conT") val constellationTypeInt: Int,
    @SerialName("tON") val timeOffsetNanos: Double,
    @SerialName("s") val state: Int,
    @SerialName("rSTN") val receivedSvTimeNanos: Long,
    @SerialName("rSTUN") val receivedSvTimeUncertaintyNanos: Long,
    @SerialName("cn0dbHz") val cn0DbHz: Double,
    @SerialName("bbCn0dbHz") val basebandCn0DbHz: Double,
    @SerialName("pRMPS") val pseudorangeRateMetersPerSecond: Double,
    @SerialName("pRUMPS") val pseudorangeRateUncertaintyMetersPerSecond: Double,
    @SerialName("aDRS") val accumulatedDeltaRangeState: Int,
    @SerialName("aDRM") val accumulatedDeltaRangeMeters: Double,
    @SerialName("aDRUM") val accumulatedDeltaRangeUncertaintyMeters: Double,
    @SerialName("cFH") val carrierFrequencyHz: Float,
    @SerialName("cC") val carrierCycles: Long,
    @SerialName("cP") val carrierPhase: Double,
    @SerialName("cPU") val carrierPhaseUncertainty: Double,
    @SerialName("mI") val multipathIndicator: Int,
    val snrInDb: Double,
    @SerialName("aGCLInDb") val automaticGainControlLevelInDb: Double,
    @SerialName("cT") val codeType: String,
    @SerialName("fSBN") val fullInterSignalBiasNanos: Double,
    @SerialName("fISBUN") val fullInterSignalBiasUncertaintyNanos: Double,
    @SerialName("sISBN") val satelliteInterSignalBiasNanos: Double,
    @SerialName("sISBUN") val satelliteInterSignalBiasUncertaintyNanos: Double,
    @SerialName("hBCn0DbHz") val hasBasebandCn0DbHz: Boolean,
    @SerialName("hCF") val hasCarrierFrequencyHz: Boolean,
    @SerialName("hCC") val hasCarrierCycles: Boolean,
    @SerialName("cCP") val hasCarrierPhase: Boolean,
    @SerialName("hCPU") val hasCarrierPhaseUncertainty: Boolean,
    @SerialName("hSnrInDb") val hasSnrInDb: Boolean,
    @SerialName("hAGCLInDb") val hasAutomaticGainControlLevelDb: Boolean,
    @SerialName("hCT") val hasCodeType: Boolean,
    @SerialName("hFISBN") val hasFullInterSignalBiasNanos: Boolean,
    @SerialName("hFSBUN") val hasFullInterSignalBiasUncertaintyNanos: Boolean,
    @SerialName("hSISBN") val hasSatelliteInterSignalBiasNanos: Boolean,
    @SerialName("hSISBUN") val hasSatelliteInterSignalBiasUncertaintyNanos: Boolean,
) {
    // Derived from the raw constellation index; not part of the serialized form
    @Transient
    val constellationType: ConstellationType = try {
        // The int is used as an ordinal into the enum's declaration order. A negative or too-large
        // value, such as -1, therefore throws and lands in the catch.
        ConstellationType.entries[constellationTypeInt]
    } catch (e: Exception) {
        // Any failure maps to CONSTELLATION_UNKNOWN instead of failing construction or decoding.
        ConstellationType.CONSTELLATION_UNKNOWN
    }

    // Derived from constellation, code type and carrier frequency; null when it cannot be resolved
    @Transient
    val gnssBand: GNSSBand? = try {
        // This runs after constellationType because properties initialize in declaration order.
        // Reordering them would pass an uninitialized value here.
        GNSSBands.fromCode(constellationType, codeType, carrierFrequencyHz)
    } catch (e: Exception) {
        // Any exception from the lookup leaves the band null, so callers must handle a missing
        // band.
        null
    }
}
