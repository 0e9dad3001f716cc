package app.levels

/**
 * The per-band and system-wide values the attack detector records each epoch: measurement
 * statistics, solution values and the receiver clock readings.
 */
enum class MetricType {
    PSEUDO_RANGE,
    CN0_MAX,
    CN0_AVERAGE,
    BASEBAND_CN0_MAX,
    AUTOMATIC_GAIN_CONTROL_LEVEL_MEAN,
    DOPPLER_RATE,
    POSITION_RESIDUAL,
    VELOCITY_RESIDUAL,
    POSITION_SOLUTION,
    VELOCITY_SOLUTION,
    UNIQUE_SATELLITES_PER_BAND,
    POSITION_MODELED_CLOCK_BIAS,
    POSITION_MODELED_DRIFT,
    FIX_SUCCESFUL,
    UNIQUE_SATELLITES_DETECTED,
    PSEUDO_RANGE_PER_SV,
    DOPPLER_RATE_PER_SV,
    FIX_INNOVATION,
    CLOCK_VALUES
}
