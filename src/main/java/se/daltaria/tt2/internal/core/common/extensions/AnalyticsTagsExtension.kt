/*
 * Supplies fixed string tag maps: device and version details for a visit start, and default flags
 * for the positioning settings. Versions and flag values are literals, so they must be edited here
 * by hand.
 */
package se.daltaria.tt2.internal.core.common.extensions

import android.os.Build

internal fun getTt2VisitStartTags(): Map<String, String> {
    return mapOf(
        "tt2SdkVersion" to "2.44.2",
        "tt2VpsVersion" to "1.51.0",
        "tt2DeviceManufacturer" to Build.MANUFACTURER,
        "tt2DeviceModel" to Build.MODEL,
        "tt2DeviceOs" to "ANDROID",
        "tt2DeviceOsVersion" to Build.VERSION.RELEASE,
        "tt2MLActive" to "false",
    )
}

internal fun getTt2VPSSettingsDefaultTags(): Map<String, String> {
    return mapOf(
        "tt2SdkVpsSettingUseML" to "true",
        "tt2SdkVpsSettingUseCoefficientOptimizer" to "true",
        "tt2SdkVpsSettingUseDriftCompensator" to "false",
    )
}
