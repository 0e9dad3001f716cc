/*
 * Default thresholds for code-carrier checks, supplied through
 * AttackDetectorParams.codeCarrierParams.
 */
package se.tt2.vps.pub.models.nomap

data class CodeCarrierParams(
    val thresholdMetersPerSecond: Double = 20.0,
    val thresholdRelative: Double = 0.4,
    val windowSize: Int = 6,
    val minimumNumberOfSats: Int = 6,
    val satelliteWarningFraction: Double = 0.5,
)
