/*
 * Holds back Wi-Fi floor-level changes reported by an inner detector until stair evidence or
 * enough Wi-Fi evidence supports them. Each incoming event first updates the stair-prediction
 * queues and stair flags, then goes to the detector, whose listener reads those flags to decide
 * whether to forward the newest pending change. Forwarding resets all pending, stair and access
 * point state, so the next change must gather its evidence afresh.
 */
package app.stairs

import app.floor.WifiFloorDetector
import app.floor.signal.FloorChangeEvent
import app.frame.LimitedQueue
import app.sensor.SensorEventHandler
import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.models.floorchangeinterpreter.WiFiStairsFusionParams
import se.tt2.vps.pub.models.signal.BaseEvent
import se.tt2.vps.pub.models.signal.StepSurfaceType

class WifiStairsFusionInterpreter(
    floorLevelHandler: FloorLevelHandler,
    private val params: WiFiStairsFusionParams
) : SensorEventHandler() {

    /**
     * Only the newest pending change is kept, and one still waiting is replaced rather than
     * forwarded.
     */
    private var lastWifiSignal: FloorChangeEvent.FloorLevelChange? = null

    private var hasPendingWifiChange = false
    private var wifiEventCount = 0
    /**
     * The comparison is strict: with criteria 2, the third level change since the last release
     * forces forwarding.
     */
    private val wifiForceGoCriteria = params.wifiForceGoCriteria

    private var stairsConfirmed = false
    private var inStairSegment = false
    private var nonStairSegmentCount = 0
    private var recentStairsDetected = false

    private val accessPoints = mutableSetOf<Any?>()
    private val numApsThreshold = params.numAPsDetectedThreshold

    private val recentStairs = LimitedQueue<StepSurfaceType>(params.recentStairsQueueSize)
    private val stairsHistory = LimitedQueue<StepSurfaceType>(params.stairsHistoryQueueSize)

    private val dispatcher = WifiFloorDetector(floorLevelHandler).apply {
        // Other detector events also reach the release check, so a change held earlier can go out
        // on a later upstream event once the flags allow.
        setListener { upstreamEvent ->
            if (upstreamEvent is FloorChangeEvent.FloorLevelChange) {
                hasPendingWifiChange = true
                lastWifiSignal = upstreamEvent
                wifiEventCount++
            }
            // Forward the pending WiFi floor change once stairs or enough WiFi evidence back it, then reset
            if (hasPendingWifiChange && (stairsConfirmed || wifiEventCount > wifiForceGoCriteria || accessPoints.size >= numApsThreshold)) {
                lastWifiSignal?.let { signal ->
                    this@WifiStairsFusionInterpreter.listener?.invoke(signal)
                }
                hasPendingWifiChange = false
                stairsConfirmed = false
                lastWifiSignal = null
                wifiEventCount = 0
                inStairSegment = false
                nonStairSegmentCount = 0
                recentStairs.clear()
                stairsHistory.clear()
                accessPoints.clear()
            }
        }
    }

    override fun onEvent(event: BaseEvent) {
        if (event is BaseEvent.StairPredictionEvent) {
            recentStairs.enqueue(event.predictedStair)
            stairsHistory.enqueue(event.predictedStair)
        }

        recentStairsDetected = stairsHistory.toList().any { it == StepSurfaceType.STAIRS }
        val recentStairsConfirmed = recentStairs.toList().any { it == StepSurfaceType.STAIRS }
        val stairCount = stairsHistory.toList().filter { it == StepSurfaceType.STAIRS }.size

        val segmentStartDetected = stairCount >= params.stairSegmentThreshold
        if (segmentStartDetected) nonStairSegmentCount = 0
        inStairSegment = inStairSegment || segmentStartDetected

        // This counts every event, not just stair predictions, and the detection event itself sets
        // the count to 1, so with threshold 3 the segment ends two events after the last
        // detection.
        if (inStairSegment && ++nonStairSegmentCount >= params.resetSegmentThreshold) {
            inStairSegment = false
            nonStairSegmentCount = 0
        }

        stairsConfirmed = when {
            // Stairs among the recent predictions clear the confirmation. Otherwise it turns on
            // from the history or an open segment and stays on until cleared or reset by a
            // release.
            recentStairsConfirmed -> false
            (recentStairsDetected || inStairSegment) && !stairsConfirmed -> true
            else -> stairsConfirmed
        }
        // The event goes to the detector last, so its listener sees the flags already updated for
        // this event.
        dispatcher.onEvent(event)
    }
}
