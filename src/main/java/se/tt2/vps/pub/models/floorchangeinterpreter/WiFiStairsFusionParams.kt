/*
 * Holds Wi-Fi stairs fusion defaults: a force-go criterion, an access point count threshold, two
 * queue sizes and two segment thresholds.
 */
package se.tt2.vps.pub.models.floorchangeinterpreter

data class WiFiStairsFusionParams(

    val wifiForceGoCriteria: Int = 200,
    val numAPsDetectedThreshold: Int = 3,
    val recentStairsQueueSize: Int = 5,
    val stairsHistoryQueueSize: Int = 30,
    val stairSegmentThreshold: Int = 15,
    val resetSegmentThreshold: Int = 1_800

)
