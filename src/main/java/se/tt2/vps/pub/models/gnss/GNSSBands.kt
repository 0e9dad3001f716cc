/*
 * Holds a fixed table of known GNSS signals and looks one up from a constellation, code letter and
 * measured carrier frequency. The table in bands is the only data, and fromCode scans it in list
 * order, so whichever matching entry comes first is the one returned. Code letters repeat within a
 * constellation, so the frequency check is what separates signals that share a letter. The object
 * has no mutable state, and any caller can query it at any time.
 */
package se.tt2.vps.pub.models.gnss

import se.tt2.vps.pub.models.gnss.ConstellationType.CONSTELLATION_BEIDOU
import se.tt2.vps.pub.models.gnss.ConstellationType.CONSTELLATION_GALILEO
import se.tt2.vps.pub.models.gnss.ConstellationType.CONSTELLATION_GLONASS
import se.tt2.vps.pub.models.gnss.ConstellationType.CONSTELLATION_GPS
import se.tt2.vps.pub.models.gnss.ConstellationType.CONSTELLATION_IRNSS
import se.tt2.vps.pub.models.gnss.ConstellationType.CONSTELLATION_QZSS
import kotlin.math.abs

/**
 * The frequencies are written as plain literals in Hz, which is why the magic-number rule is
 * suppressed for the whole object.
 */
@Suppress("Detekt.MagicNumber")
public object GNSSBands {
    /**
     * Order matters only for fromCode's first match, but no two entries that share both
     * constellation and code lie within the lookup window of each other, so each query matches at
     * most one entry. For example, Galileo "B" appears at 1575.42 MHz and 1278.75 MHz, which are
     * far apart. Every value lies between 2^30 and 2^31, where Float spacing is 128 Hz, so storing
     * them as Float rounds by at most 64 Hz. That error is negligible against the MHz windows.
     */
    public val bands: List<GNSSBand> = listOf(
        // --- GPS ---
        GNSSBand(CONSTELLATION_GPS, "C", 1_575_420_000f, "GPS L1 C/A"),
        GNSSBand(CONSTELLATION_GPS, "P", 1_575_420_000f, "GPS L1 P"),
        GNSSBand(CONSTELLATION_GPS, "Y", 1_575_420_000f, "GPS L1 Y"),
        GNSSBand(CONSTELLATION_GPS, "M", 1_575_420_000f, "GPS L1 M"),
        GNSSBand(CONSTELLATION_GPS, "I", 1_176_450_000f, "GPS L5 I"),
        GNSSBand(CONSTELLATION_GPS, "Q", 1_176_450_000f, "GPS L5 Q"),
        GNSSBand(CONSTELLATION_GPS, "X", 1_176_450_000f, "GPS L5 (I+Q)"),

        // --- Galileo ---
        // E1
        GNSSBand(CONSTELLATION_GALILEO, "B", 1_575_420_000f, "Galileo E1B"),
        GNSSBand(CONSTELLATION_GALILEO, "C", 1_575_420_000f, "Galileo E1C"),
        // E5a
        GNSSBand(CONSTELLATION_GALILEO, "I", 1_176_450_000f, "Galileo E5a I"),
        GNSSBand(CONSTELLATION_GALILEO, "Q", 1_176_450_000f, "Galileo E5a Q"),
        GNSSBand(CONSTELLATION_GALILEO, "X", 1_176_450_000f, "Galileo E5a (I+Q)"),
        // E5b
        GNSSBand(CONSTELLATION_GALILEO, "I", 1_207_140_000f, "Galileo E5b I"),
        GNSSBand(CONSTELLATION_GALILEO, "Q", 1_207_140_000f, "Galileo E5b Q"),
        GNSSBand(CONSTELLATION_GALILEO, "X", 1_207_140_000f, "Galileo E5b (I+Q)"),
        // E6
        GNSSBand(CONSTELLATION_GALILEO, "A", 1_278_750_000f, "Galileo E6A"),
        GNSSBand(CONSTELLATION_GALILEO, "B", 1_278_750_000f, "Galileo E6B"),
        GNSSBand(CONSTELLATION_GALILEO, "C", 1_278_750_000f, "Galileo E6C"),

        // --- BeiDou / BDS ---
        // B1I / B1Q and B1C
        GNSSBand(CONSTELLATION_BEIDOU, "I", 1_561_098_000f, "BDS B1I"),
        GNSSBand(CONSTELLATION_BEIDOU, "Q", 1_561_098_000f, "BDS B1Q"),
        GNSSBand(CONSTELLATION_BEIDOU, "D", 1_575_420_000f, "BDS B1C D"),
        GNSSBand(CONSTELLATION_BEIDOU, "P", 1_575_420_000f, "BDS B1C P"),
        // B2I / B2Q
        GNSSBand(CONSTELLATION_BEIDOU, "I", 1_207_140_000f, "BDS B2I"),
        GNSSBand(CONSTELLATION_BEIDOU, "Q", 1_207_140_000f, "BDS B2Q"),
        // B3I / B3Q
        GNSSBand(CONSTELLATION_BEIDOU, "I", 1_268_520_000f, "BDS B3I"),
        GNSSBand(CONSTELLATION_BEIDOU, "Q", 1_268_520_000f, "BDS B3Q"),
        // B2a (data, pilot and data+pilot)
        GNSSBand(CONSTELLATION_BEIDOU, "D", 1_176_450_000f, "BeiDou B2a (data)"),
        GNSSBand(CONSTELLATION_BEIDOU, "P", 1_176_450_000f, "BeiDou B2a (pilot)"),
        GNSSBand(CONSTELLATION_BEIDOU, "X", 1_176_450_000f, "BeiDou B2a (data+pilot)"),

        // --- GLONASS ---
        GNSSBand(CONSTELLATION_GLONASS, "C", 1_602_000_000f, "GLONASS G1 C/A"),
        GNSSBand(CONSTELLATION_GLONASS, "P", 1_602_000_000f, "GLONASS G1 P"),
        GNSSBand(CONSTELLATION_GLONASS, "C", 1_246_000_000f, "GLONASS G2 C/A"),
        GNSSBand(CONSTELLATION_GLONASS, "P", 1_246_000_000f, "GLONASS G2 P"),
        // G3
        GNSSBand(CONSTELLATION_GLONASS, "I", 1_202_025_000f, "GLONASS G3 I"),
        GNSSBand(CONSTELLATION_GLONASS, "Q", 1_202_025_000f, "GLONASS G3 Q"),

        // --- QZSS ---
        // L1 C/A
        GNSSBand(CONSTELLATION_QZSS, "C", 1_575_420_000f, "QZSS L1 C/A"),
        // L5 (I, Q and I+Q)
        GNSSBand(CONSTELLATION_QZSS, "I", 1_176_450_000f, "QZSS L5 I"),
        GNSSBand(CONSTELLATION_QZSS, "Q", 1_176_450_000f, "QZSS L5 Q"),
        GNSSBand(CONSTELLATION_QZSS, "X", 1_176_450_000f, "QZSS L5 (I+Q)"),
        // L6 / LEX
        GNSSBand(CONSTELLATION_QZSS, "L", 1_278_750_000f, "QZSS L6 LEX"),

        // --- IRNSS (NavIC) ---
        // L5A / L5B / L5C
        GNSSBand(CONSTELLATION_IRNSS, "A", 1_176_450_000f, "IRNSS L5A"),
        GNSSBand(CONSTELLATION_IRNSS, "B", 1_176_450_000f, "IRNSS L5B"),
        GNSSBand(CONSTELLATION_IRNSS, "C", 1_176_450_000f, "IRNSS L5C")
    )

    // First band of the constellation with the code (case-insensitive) whose carrier lies within 1 MHz
    // (4 MHz for GLONASS, whose FDMA channels k = -7..+6 sit up to 3.9375 MHz off the nominal carrier).
    public fun fromCode(constellation: ConstellationType, codeType: String, carrierHz: Float): GNSSBand? =
        bands.firstOrNull {
            it.constellation == constellation && it.codeType.equals(codeType, ignoreCase = true) &&
                    abs(
                        it.frequencyHz - carrierHz
                    ) < if (constellation == CONSTELLATION_GLONASS) 4_000_000f else 1_000_000f
        }
}
