/*
 * Models a closed catalogue of GNSS interference kinds, split into a jamming branch and a spoofing
 * branch. Each variant is a serializable data class whose constructor defaults supply its title,
 * description, power profile and the set of indicators expected when that attack occurs. The
 * family is fixed once per branch, so the variants inherit it and never pass it in. The companion
 * builds preset lists of these variants from their defaults, creating new instances on each
 * access.
 */
package se.tt2.vps.pub.models.gnss

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Being sealed and annotated, the hierarchy is polymorphic for kotlinx.serialization, and each
 * subclass is written under the name given in its SerialName rather than its Kotlin class name.
 */
@Serializable
sealed class GNSSAttack {
    /**
     * The only mutable property: every variant defaults it to an empty set, so bands can be
     * assigned after a variant is created from its defaults.
     */
    abstract var affectedBands: Set<GNSSBand>
    abstract val powerProfile  : PowerProfile
    abstract val family        : AttackFamily
    abstract val indicators    : Set<Indicator>
    /**
     * Every variant defaults this to null.
     */
    abstract val notes         : String?
    abstract val title:          String
    abstract val description :   String

    @Serializable
    @SerialName("Jamming")
    sealed class Jamming : GNSSAttack() {
        /**
         * Declared in the class body rather than the constructor, so it takes no part in the
         * subclasses' data class equals, hashCode or copy, and final stops any variant from
         * overriding it.
         */
        final override val family: AttackFamily = AttackFamily.JAMMING

        @Serializable
        @SerialName("Jamming_default")
        data class JammingDefault (
            override var affectedBands: Set<GNSSBand> = emptySet(),
            override val powerProfile: PowerProfile = PowerProfile.CONSTANT,
            override val indicators: Set<Indicator> = setOf(Indicator.SAT_COUNT_DROP),
            override val notes: String? = null,
            override val title: String = "Satellite loss / Jamming",
            override val description: String = "Overall loss of satellites, cause not determined"
        ) : Jamming()

        @Serializable
        @SerialName("CW")
        data class ContinuousWave(
            override var affectedBands: Set<GNSSBand> = emptySet(),
            override val powerProfile: PowerProfile = PowerProfile.CONSTANT,
            override val indicators: Set<Indicator> = setOf(Indicator.NARROWBAND_TONE, Indicator.CN0_DROP, Indicator.LOSS_OF_LOCK, Indicator.SAT_COUNT_DROP),
            override val notes: String? = null,
            override val title: String = "Satellite loss / CW Jamming",
            override val description: String = "Narrowband single-tone near carrier, or loss of signal"
        ) : Jamming()

        @Serializable
        @SerialName("PRN")
        data class PRN(
            override var affectedBands: Set<GNSSBand> = emptySet(),
            override val powerProfile: PowerProfile = PowerProfile.VARYING,
            override val indicators: Set<Indicator> = setOf(
                Indicator.CN0_DROP,
                Indicator.RESIDUALS_SPIKE,
                Indicator.WIDEBAND_ACTIVITY,
                Indicator.OVERALL_SAT_COUNT_DROP,
                Indicator.NOISE_FLOOR_RISE),
            override val notes: String? = null,
            override val title: String = "PRN-style Jamming",
            override val description: String = "GNSS-like wideband sequence; biases code tracking and acquisition.",
            ) : Jamming()

        @Serializable
        @SerialName("Sweep")
        data class Sweep(
            override var affectedBands: Set<GNSSBand> = emptySet(),
            override val powerProfile: PowerProfile = PowerProfile.SWEPT,
            override val indicators: Set<Indicator> = setOf(
                Indicator.CN0_DROP,
                Indicator.NOISE_FLOOR_RISE,
                Indicator.LOSS_OF_LOCK),
            override val notes: String? = null,
            override val title: String = "Sweep Jamming",
            override val description: String = "Tone sweeps across band; intermittently disrupts correlators across bandwidth."
            ) : Jamming()

    }

    @Serializable
    @SerialName("Spoofing")
    sealed class Spoofing : GNSSAttack() {
        /**
         * Fixed for every spoofing variant in the same way as the jamming family.
         */
        final override val family: AttackFamily =
            AttackFamily.SPOOFING

        @Serializable
        @SerialName("Spoofing_default")
        data class SpoofingDefault(
            override var affectedBands: Set<GNSSBand> = emptySet(),
            override val powerProfile: PowerProfile = PowerProfile.CONSTANT,
            override val indicators: Set<Indicator> = setOf(Indicator.CN0_SPIKE),
            override val notes: String? = null,
            override val title: String = "Catch all Spoofing",
            override val description: String = "Overall CN0 Spike and unstable WLS results"
        ) : Spoofing()

        @Serializable
        @SerialName("Meaconing")
        data class Meaconing(
            override var affectedBands: Set<GNSSBand> = emptySet(),
            override val powerProfile: PowerProfile = PowerProfile.VARYING,
            override val indicators: Set<Indicator> =
                setOf(
                    Indicator.CN0_SPIKE,
                    Indicator.TIME_STEP,
                    Indicator.CLOCK_BIAS_JUMP,
                    Indicator.DIVERGENT_PSEUDORANGES),
            override val notes: String? = null,
            override val title: String = "Meaconing (Replay)",
            override val description: String = "Receives and re-transmits authentic signals with delay/offset; can have multiple sources."
            ) : Spoofing()

        @Serializable
        @SerialName("Incoherent")
        data class Incoherent(
            override var affectedBands: Set<GNSSBand> = emptySet(),
            override val powerProfile: PowerProfile = PowerProfile.VARYING,
            override val indicators: Set<Indicator> = setOf(
                Indicator.CN0_SPIKE,
                Indicator.CODE_CARRIER_INCONSISTENCY,
                Indicator.POSITION_JUMP,
                Indicator.VELOCITY_SPIKE,
                Indicator.CLOCK_BIAS_JUMP,
                Indicator.RESIDUALS_SPIKE
            ),
            override val notes: String? = null,
            override val title: String = "Large Position/Time Jump Spoofing",
            override val description: String = "Sudden unrealistic shift in PVT due to forged code phases/time.",
            ) : Spoofing()

        @Serializable
        @SerialName("DirectedCoherent")
        data class DirectedCoherent(
            override var affectedBands: Set<GNSSBand> = emptySet(),
            override val powerProfile: PowerProfile = PowerProfile.VARYING,
            override val indicators: Set<Indicator> = setOf(
                Indicator.CN0_SPIKE,
                Indicator.DIVERGENT_PSEUDORANGES,
                Indicator.POSITION_JUMP),
            override val notes: String? = null,
            override val title: String = "Directed Coherent (Carry-off) Spoofing",
            override val description: String = "Phase-coherent counterfeit signals take tracking loops off authentic signals."
            ) : Spoofing()

        @Serializable
        @SerialName("TimeManipulation")
        data class TimeManipulation(
            override var affectedBands: Set<GNSSBand> = emptySet(),
            override val powerProfile: PowerProfile = PowerProfile.VARYING,
            override val indicators: Set<Indicator> = setOf(Indicator.FALSE_CLOCK),
            override val notes: String? = null,
            override val title: String = "Time Manipulation",
            override val description: String = "Time Offset or other clock attacks."
            ) : Spoofing()
    }

    /**
     * Each list is a getter that calls listOf with new constructor calls, so every read returns
     * fresh instances and changing affectedBands on one returned variant does not show up in later
     * reads.
     */
    companion object {
        /**
         * Eight variants: all four specific jamming variants including JammingDefault and Sweep,
         * then the four specific spoofing variants.
         */
        val all : List<GNSSAttack> get() = listOf(
             Jamming.JammingDefault(),
             Jamming.ContinuousWave(),
             Jamming.Sweep(),
             Jamming.PRN(),
             Spoofing.Meaconing(),
             Spoofing.Incoherent(),
             Spoofing.DirectedCoherent(),
             Spoofing.TimeManipulation()
        )
        /**
         * The two catch-all variants, one per family, each carrying a single indicator.
         */
        val defaults : List<GNSSAttack> get() = listOf(
            Jamming.JammingDefault(),
            Spoofing.SpoofingDefault()
        )
        /**
         * Holds ContinuousWave and PRN only.
         */
        val jammingSpecific : List<GNSSAttack> get() = listOf(
            Jamming.ContinuousWave(),
            Jamming.PRN()
        )
        /**
         * Holds the same four spoofing variants, in the same order, as the spoofing part of all.
         */
        val spoofingSpecific : List<GNSSAttack> get() = listOf(
            Spoofing.Meaconing(),
            Spoofing.Incoherent(),
            Spoofing.DirectedCoherent(),
            Spoofing.TimeManipulation()
        )
    }
}
