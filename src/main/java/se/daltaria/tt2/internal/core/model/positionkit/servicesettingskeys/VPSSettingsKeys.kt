/*
 * Holds three android_vps_ string keys: two model activation switches and one magnetometer
 * calibration setting.
 */
package se.daltaria.tt2.internal.core.model.positionkit.servicesettingskeys

/** Vps settings */
internal object VPSSettingsKeys {
    // Model activation
    const val NL_MODEL_ACTIVATED = "android_vps_nlModelActivated"
    const val MC_MODEL_ACTIVATED = "android_vps_mcModelActivated"

    // Calibration
    const val MAGNETOMETER_CALIBRATION = "android_vps_magnetometerCalibration"
}
