/*
 * Names the orientation setting keys, each under the android_orientationParams_ prefix, followed
 * by upper-case preset names that have no prefix.
 */
package se.daltaria.tt2.internal.core.model.positionkit.servicesettingskeys

/**
 * Orientation parameter keys.
 */
object OrientationParamsKeys {

    const val VERSION = "android_orientationParams_version"

    const val START_ANGLE_REFERENCE_AXIS = "android_orientationParams_startAngleReferenceAxis"

    const val UNCERTAIN_START_ANGLE_REFERENCE_AXIS = "android_orientationParams_uncertainStartAngleReferenceAxis"

    // Preset names
    const val PARAMS_AUTOMATIC = "AUTOMATIC"

    /**
     * Each preset value equals its constant's suffix after PARAMS_; for example, PARAMS_BILKA
     * holds BILKA.
     */
    const val PARAMS_BILKA = "BILKA"
    const val PARAMS_TESCO = "TESCO"

    const val PARAMS_XAXIS = "XAXIS"

    const val PARAMS_YAXIS = "YAXIS"

    const val PARAMS_ZAXIS = "ZAXIS"

}
