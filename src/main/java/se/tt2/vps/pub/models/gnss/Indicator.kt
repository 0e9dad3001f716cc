package se.tt2.vps.pub.models.gnss

import kotlinx.serialization.Serializable

/** One observable symptom of GNSS jamming or spoofing, as the attack detector tracks it. */
@Serializable
enum class Indicator {
    CN0_DROP,
    BASEBAND_CN0_DROP,
    CN0_SPIKE,
    NOISE_FLOOR_RISE,
    NARROWBAND_TONE,
    WIDEBAND_ACTIVITY,
    SAT_COUNT_DROP,
    OVERALL_SAT_COUNT_DROP,
    LOSS_OF_LOCK,
    CODE_CARRIER_INCONSISTENCY,
    CLOCK_BIAS_JUMP,
    FALSE_CLOCK,
    TIME_STEP,
    TOW_INCONSISTENCY,
    KF_INNOVATION_SPIKE,
    FIX_INNOVATION_DIVERGENCE,
    RESIDUALS_SPIKE,
    POSITION_JUMP,
    VELOCITY_SPIKE,
    DOP_SPIKE,
    DIVERGENT_PSEUDORANGES,
    UNREALISTIC_SV_GEOMETRY,
    MULTI_SOURCE_CONFLICT
}
