/*
 * Exposes default ModeKalmanFilterParams, built anew on every read of default.
 */
package se.tt2.vps.pub.models.sensorinterpreter

object VPSModeKalmanFilterParams {
    val default: ModeKalmanFilterParams
        get() = ModeKalmanFilterParams()
}
