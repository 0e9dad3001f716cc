package se.tt2.vps.pub.models.nomap

/**
 * Tuning of the GNSS/INS fusion engine (app.gnss.GnssFusionEngine): Kalman noise terms, queue sizes and the
 * speed-calibration window. [version] selects the fusion mode.
 */
data class GnssFusionParams(
    val version: Version = Version.TT2_ONLY,
    val maxQueueSize: Int = 100,
    val backTrackerQueueSize: Int = 50,
    val useProfileSpeedFactor: Boolean = true,
    val dt: Double = 1.0,
    val rVar: Double = 25.0,
    val qAcc: Double = 0.5,
    val rVelVar: Double = 1.0,
    val maxV: Double = 3.0,
    val speedCalibrationQueueLength: Int = 20,
    val speedCalibrationWindowMinDistance: Float = 20.0f,
    val stepDt: Double = 0.5,
    val qv: Double = 0.1,
    val sigmaU: Double = 0.5,
    val cvBlend: Double = 0.5,
    val qs: Double = 0.01,
    val qtheta: Double = 0.01,
    val attackDetectorParams: AttackDetectorParams = AttackDetectorParams(),
) {
    enum class Version { TT2_ONLY, SENSOR_FUSION, MULTI_GNSS }
}
