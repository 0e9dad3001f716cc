/*
 * Holds the fixed string keys for the altitude classifier settings, each under the prefix
 * android_altitudeClassifier_. Each key is a const val, so its text is copied into the calling
 * code at compile time, and a changed value reaches callers only after they are rebuilt.
 */
package se.daltaria.tt2.internal.core.model.positionkit.servicesettingskeys

object AltitudeClassifierParamsKeys {
    const val ALTITUDE_CLASSIFIER_FS = "android_altitudeClassifier_fs"
    const val ALTITUDE_CLASSIFIER_FAST_FILTER_INIT_COND = "android_altitudeClassifier_fastFilterInitCond"
    const val ALTITUDE_CLASSIFIER_FAST_FILTER_PARAMS = "android_altitudeClassifier_fastFilterParamsFlat"
    const val ALTITUDE_CLASSIFIER_SLOW_FILTER_INIT_COND = "android_altitudeClassifier_slowFilterInitCond"
    const val ALTITUDE_CLASSIFIER_SLOW_FILTER_PARAMS = "android_altitudeClassifier_slowFilterParamsFlat"
    const val ALTITUDE_CLASSIFIER_DERIVATIVE_CLF_LAG_SECONDS = "android_altitudeClassifier_derivativeClfLagSeconds"
    const val ALTITUDE_CLASSIFIER_ASCENT_THRESHOLD = "android_altitudeClassifier_ascentThreshold"
    const val ALTITUDE_CLASSIFIER_DESCENT_THRESHOLD = "android_altitudeClassifier_descentThreshold"
    const val ALTITUDE_CLASSIFIER_ASCENT_DESCENT_TIME_THRESHOLD = "android_altitudeClassifier_ascentDescentTimeThreshold"
    /**
     * The three floor offsets form a numbered set whose strings end in 1, 2 and 3. A lookup
     * matches only with the exact casing shown.
     */
    const val ALTITUDE_CLASSIFIER_FLOOR_OFFSET_1 = "android_altitudeClassifier_floorOffset1"
    const val ALTITUDE_CLASSIFIER_FLOOR_OFFSET_2 = "android_altitudeClassifier_floorOffset2"
    const val ALTITUDE_CLASSIFIER_FLOOR_OFFSET_3 = "android_altitudeClassifier_floorOffset3"
    const val ALTITUDE_CLASSIFIER_FLOOR_SWAP_TIME_THRESHOLD = "android_altitudeClassifier_floorSwapTimeThreshold"
}
