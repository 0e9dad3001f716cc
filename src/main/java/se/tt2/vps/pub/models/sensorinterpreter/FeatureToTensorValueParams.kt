/*
 * Holds a single integer setting, packageFrequency, which defaults to 30.
 */
package se.tt2.vps.pub.models.sensorinterpreter

data class FeatureToTensorValueParams constructor(
    val packageFrequency: Int = 30,
)
