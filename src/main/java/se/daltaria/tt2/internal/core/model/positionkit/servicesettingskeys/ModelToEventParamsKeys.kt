/*
 * Lists the lookup keys for the model-to-event settings, all under the android_modelToEvent_
 * prefix. Each is a const val, so its string is a compile-time constant copied into every place
 * that uses it.
 */
package se.daltaria.tt2.internal.core.model.positionkit.servicesettingskeys

object ModelToEventParamsKeys {
    /**
     * The first three keys sit directly under the prefix with no filter segment.
     */
    const val MODEL_TO_EVENT_PARAMS_SQUARE_FILTER_ACTIVE = "android_modelToEvent_squareFilterActive"
    const val MODEL_TO_EVENT_PARAMS_SQUARE_FILTER_GAIN = "android_modelToEvent_squareFilterGain"
    const val MODEL_TO_EVENT_PARAMS_SPEED_THRESHOLD_FOR_STAIR_CLASSIFICATION =
        "android_modelToEvent_speedThresholdForStairClassification"
    /**
     * Mode filter keys add a modeFilter_ segment after the shared prefix. The REQ in the Kotlin
     * name is spelled Required in the string, so search by the string text.
     */
    const val MODEL_TO_EVENT_MODE_FILTER_PARAMS_NUM_CLASSES = "android_modelToEvent_modeFilter_numClasses"
    const val MODEL_TO_EVENT_MODE_FILTER_PARAMS_Q_ACCELERATION =
        "android_modelToEvent_modeFilter_qAcceleration"
    const val MODEL_TO_EVENT_MODE_FILTER_PARAMS_Q_POSITION = "android_modelToEvent_modeFilter_qPosition"
    const val MODEL_TO_EVENT_MODE_FILTER_PARAMS_Q_VELOCITY = "android_modelToEvent_modeFilter_qVelocity"
    const val MODEL_TO_EVENT_MODE_FILTER_PARAMS_R_MEASUREMENT = "android_modelToEvent_modeFilter_rMeasurement"
    const val MODEL_TO_EVENT_MODE_FILTER_PARAMS_SWITCH_REQ_COUNT = "android_modelToEvent_modeFilter_switchRequiredCount"
    /**
     * Stair filter keys add a stairFilter_ segment. That includes the last two, whose Kotlin names
     * drop PARAMS.
     */
    const val MODEL_TO_EVENT_STAIR_FILTER_PARAMS_STAIR_THRESHOLD = "android_modelToEvent_stairFilter_stairThreshold"
    const val MODEL_TO_EVENT_STAIR_FILTER_PARAMS_STAIRS_REQ_COUNT = "android_modelToEvent_stairFilter_stairsRequiredCount"
    const val MODEL_TO_EVENT_STAIR_FILTER_PARAMS_REGULAR_REQ_COUNT = "android_modelToEvent_stairFilter_regularRequiredCount"
    const val MODEL_TO_EVENT_STAIR_FILTER_MAX_DISTANCE_THRESHOLD = "android_modelToEvent_stairFilter_maxDistanceThreshold"
    const val MODEL_TO_EVENT_STAIR_FILTER_FORCE_EXIT_THRESHOLD = "android_modelToEvent_stairFilter_forceExitThreshold"
}
