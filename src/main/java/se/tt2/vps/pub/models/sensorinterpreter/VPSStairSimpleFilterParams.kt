/*
 * Exposes default StairSimpleFilterParams, built anew on every read of default.
 */
package se.tt2.vps.pub.models.sensorinterpreter

object VPSStairSimpleFilterParams {
    val default: StairSimpleFilterParams
        get() = StairSimpleFilterParams()
}
