/*
 * Holds the string keys for SDK-wide settings, from recording and upload switches to device
 * location reporting and analytics collection. Every key begins with android_sdk_, and the
 * analytics keys with android_sdk_analytics_. As const vals they are inlined into callers, so
 * editing a string changes which key every use reads.
 */
package se.daltaria.tt2.internal.core.model.positionkit.servicesettingskeys

/** Sdk settings */
internal object SDKSettingsKeys {
    // Max recording time per part in ms
    const val RECORDING_TIME_INTERVAL = "android_sdk_maxRecordingTimePerPartInMillis"

    // Magnetometer mapping recording on/off
    const val RECORDING_MAG_MAPPING_DATA = "android_sdk_magMappingRecordingActive"

    // Enable proxy for upload of replay data
    const val USE_PROXY = "android_sdk_useProxyForReplayDataUpload"

    // Valid continuous position threshold
    const val VALID_CONTINUOUS_POSITION_THRESHOLD = "android_sdk_validContinuousPositionThreshold"

    // Device location reporting radius and interval
    const val REPORT_DEVICE_LOCATION_RADIUS = "android_sdk_reportDeviceLocationRadius"
    /**
     * Pairs with REPORT_DEVICE_LOCATION_RADIUS; both strings share the reportDeviceLocation stem
     * and are read as separate keys.
     */
    const val REPORT_DEVICE_LOCATION_INTERVAL = "android_sdk_reportDeviceLocationInterval"

    // Analytics collection
    const val ANALYTICS_ACCURACY_COLLECTION_ACTIVATED = "android_sdk_analytics_collectAccuracyEvents"
    /**
     * Each collection key follows android_sdk_analytics_collect<Kind>Events, one key per event
     * kind.
     */
    const val ANALYTICS_ML_POSITION_COLLECTION_ACTIVATED = "android_sdk_analytics_collectMLPositionEvents"
    const val ANALYTICS_POSITION_COLLECTION_ACTIVATED = "android_sdk_analytics_collectPositionEvents"
    const val ANALYTICS_GEO_POSITION_COLLECTION_ACTIVATED = "android_sdk_analytics_collectGeoPositionEvents"
    const val ANALYTICS_SCAN_EVENT_COLLECTION_ACTIVATED = "android_sdk_analytics_collectScanEvents"
    const val ANALYTICS_TRIGGER_EVENT_COLLECTION_ACTIVATED = "android_sdk_analytics_collectTriggerEvents"
    const val ANALYTICS_VISIT_SCORE_EVENT_COLLECTION_ACTIVATED = "android_sdk_analytics_collectVisitScoreEvents"
    const val ANALYTICS_ZONE_EVENT_COLLECTION_ACTIVATED = "android_sdk_analytics_collectZoneEvents"
    /**
     * The two wayfinding keys are thresholds rather than collect switches, and their strings lack
     * the Visit that appears in the constant names.
     */
    const val ANALYTICS_VISIT_WAYFINDING_RANGE_THRESHOLD = "android_sdk_analytics_wayfindingRangeThreshold"
    const val ANALYTICS_VISIT_WAYFINDING_DISTANCE_THRESHOLD = "android_sdk_analytics_wayfindingDistanceThreshold"
}
