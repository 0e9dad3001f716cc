package se.daltaria.tt2.internal.core.model.positionkit.servicesettingskeys

/** WifiStairs settings */
internal object WiFiStairsFusionParamsKeys {
    // Stairs segment threshold
    const val STAIRS_SEGMENT_THRESHOLD = "android_wiFiStairsFusionParams_stairSegmentThreshold"

    // Reset segment threshold
    const val RESET_SEGMENT_THRESHOLD = "android_wiFiStairsFusionParams_resetSegmentThreshold"

    // Size of the recent stairs queue
    const val RECENT_STAIRS_QUEUE_SIZE = "android_wiFiStairsFusionParams_recentStairsQueueSize"

    // Size of the stairs history queue
    const val STAIRS_HISTORY_QUEUE_SIZE = "android_wiFiStairsFusionParams_stairsHistoryQueueSize"

    // Threshold for number of detected APs
    const val NUM_APS_DETECTED_THRESHOLD = "android_wiFiStairsFusionParams_numAPsDetectedThreshold"

    // Wifi force GO criteria
    const val WIFI_FORCE_GO_CRITERIA = "android_wiFiStairsFusionParams_wifiForceGoCriteria"
}
