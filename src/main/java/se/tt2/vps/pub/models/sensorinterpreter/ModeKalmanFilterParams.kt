package se.tt2.vps.pub.models.sensorinterpreter

/**
 * Q and R defaults are all small positives, with qVelocity ten times smaller than the rest.
 * switchRequiredCount defaults to 5, and numClasses defaults to 2.
 */
data class ModeKalmanFilterParams(
    val numClasses: Int = 2,

    // ── Process‐noise covariance Q components ───────────────────────────────────
    /** How much raw “position” may jump during the predict step. */
    val qPosition: Float = 0.0001f,

    /** How much velocity may change between timesteps. */
    val qVelocity: Float = 0.00001f,

    /** How much acceleration may jump between timesteps. */
    val qAcceleration: Float = 0.0001f,

    // ── Measurement‐noise covariance R component ─────────────────────────────
    /** How noisy the measurement is believed to be. */
    val rMeasurement: Float = 0.0001f,

    /** MIN length to state switch **/
    val switchRequiredCount: Int = 5
)
