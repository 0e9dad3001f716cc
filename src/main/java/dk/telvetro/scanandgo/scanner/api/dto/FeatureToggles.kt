/*
 * Holds feature flags and numeric settings; built with no arguments, every flag is false,
 * rssiThresholdAndroid is 0 and qrCodeDuration is 30.
 */
package dk.telvetro.scanandgo.scanner.api.dto

data class FeatureToggles(
    val inTesting: Boolean = false,
    val isDeleted: Boolean = false,
    val isFromEPOS: Boolean = false,
    val isPopupStore: Boolean = false,
    val useRssiThreshold: Boolean = false,
    val rssiThresholdAndroid: Int = 0,
    val qrCodeDuration: Int = 30,
    val showAlarmDeactivationHints: Boolean = false
) {
}
