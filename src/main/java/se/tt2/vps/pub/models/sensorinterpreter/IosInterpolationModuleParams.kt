/*
 * Singleton whose getDefault builds a new InterpolationModuleParams with every default.
 */
package se.tt2.vps.pub.models.sensorinterpreter

object IosInterpolationModuleParams {
    fun getDefault() : InterpolationModuleParams {
        return InterpolationModuleParams()
    }
}
