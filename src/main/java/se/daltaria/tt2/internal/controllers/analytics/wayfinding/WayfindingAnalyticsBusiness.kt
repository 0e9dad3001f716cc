package se.daltaria.tt2.internal.controllers.analytics.wayfinding

import se.daltaria.tt2.internal.core.common.extensions.toAnalyticsDateFormat
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.model.positionkit.FloorData
import se.daltaria.tt2_domain.model.central.shelves.IItemPosition
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.model.generic.NavBundle
import se.daltaria.tt2_domain.model.generic.inandout.InAndOut
import se.daltaria.tt2_domain.triggerevents.model.TriggerEvent
import se.daltaria.tt2_domain.triggerevents.model.TriggerEventType
import se.daltaria.tt2_domain.util.extensions.distanceTo
import se.daltaria.tt2_domain.util.extensions.fromMeterToPixel
import kotlin.ranges.coerceIn

/**
 * Class responsible for measuring how well the user found the wayfinding to the item.
 * It will measure the distance walked and the distance to original item spot.
 *
 * @property activeFloorData The active floor data.
 * @property distanceThreshold Share of the initial distance to the item that has to be traveled for the distance to count as valid, clamped to 0..1.
 * @property rangeThreshold The radius of the range trigger around the item.
 */
internal class WayfindingAnalyticsBusiness(
    private val rangeThreshold: Double = 10.0,
    distanceThreshold: Float = 0.7f,
    private val activeFloorData: FloorData
) : InAndOut.Listener {

    private val TAG: String = "WayFindingAnalyticsBusiness"

    private var inAndOut: InAndOut? =
        null
    private var latestPosition: CoordinateF = CoordinateF()
    private var latestMLPosition: CoordinateF? = null
    private var trackedItemPosition: IItemPosition? = null
    private var startTimestamp: Long? = null
    private var hasBeenInRange: Boolean = false
    private var hasBeenInRightAisle: Boolean = false
    private var isTracking: Boolean = false
    private var distanceToItem: Float? = null
    private var shortestDistanceToItem: Float? = null
    private var distanceTraveled: Float = 0.0f
    private var isValidDistance: Boolean = false
    private var positionCounter: Int = 0
    private var mlPositionCounter: Int = 0
    private var isInRange: Boolean = false

    /**
     * Clamping keeps the share within 0..1, so a value above 1 never demands more than the initial
     * distance.
     */
    private val distanceThreshold: Float = distanceThreshold.coerceIn(0f, 1f)

    /**
     * Starts tracking the user for wayfinding measurements.
     * Return TriggerEvent if tracking was ongoing, otherwise null.
     */
    fun startTracking(itemPosition: IItemPosition): TriggerEvent? {
        // Starting a new session ends any running one as an abort and hands its event back to the
        // caller, since only one item is tracked at a time.
        val stopTrackingEvent: TriggerEvent? = if (trackedItemPosition != null) {
            TT2Log.d(TAG + ".startTracking: already tracking, stopping and tracking new one")
            stopTracking(trackedItemPosition!!, StopType.ABORT)
        } else null
        TT2Log.d(TAG + ".startTracking: " + itemPosition.identifier)
        // A fresh radius trigger around the offset item point replaces the previous one; this
        // object receives its enter and exit callbacks.
        inAndOut = InAndOut(
            listOf(
                InAndOut
                    .Trigger.Radius(
                    itemPosition.identifier,
                    itemPosition.pointWithOffset,
                    rangeThreshold
                )
            ),
            this,
        )
        latestPosition = CoordinateF()
        latestMLPosition = null
        trackedItemPosition = itemPosition
        startTimestamp = System.currentTimeMillis()
        hasBeenInRange = false
        hasBeenInRightAisle = false
        distanceToItem = null
        distanceTraveled = 0.0f
        isValidDistance = false
        positionCounter = 0
        mlPositionCounter = 0
        shortestDistanceToItem = null
        isInRange = false
        isTracking = true
        return stopTrackingEvent
    }

    /**
     * Called when a new position is received.
     */
    fun onNewPosition(navBundle: NavBundle) {
        if (!isTracking) return
        positionCounter++
        // Check distance every third position
        if (positionCounter >= 3) {
            // A copy is stored so later changes to the bundle's position cannot alter the
            // remembered latest position.
            val newPosition = navBundle.position.copy()

            // An unchanged position is ignored and the counter is not reset, so standing still
            // feeds no samples to the trigger or distance checks.
            if (newPosition != latestPosition) {
                positionCounter = 0
                latestPosition = newPosition

                inAndOut?.onNewPosition(newPosition)
                trackedItemPosition?.let {
                    checkIsRightAisle(newPosition, it.pointWithOffset)
                    checkDistanceToItem(newPosition, it.pointWithOffset)
                }
            }
        }
    }

    /**
     * Check if user has ever arrived in the right aisle.
     */
    private fun checkIsRightAisle(userLocation: CoordinateF, itemLocation: CoordinateF) {
        // The aisle check only runs while inside the radius trigger, and is skipped once latched,
        // avoiding repeated map fence lookups.
        if (!isInRange || hasBeenInRightAisle) return
        val isRightAisle = activeFloorData.mapFence.isRightAisle(
            userLocation.fromMeterToPixel(activeFloorData.coordinateConverter),
            itemLocation.fromMeterToPixel(activeFloorData.coordinateConverter)
        )
        // Latches to true; a later position outside the aisle never clears it.
        if (!hasBeenInRightAisle) hasBeenInRightAisle = isRightAisle
    }

    /**
     * Check shortest distance to item.
     */
    private fun checkDistanceToItem(userLocation: CoordinateF, itemLocation: CoordinateF) {
        if (shortestDistanceToItem != null) {
            val distance = userLocation.distanceTo(itemLocation)
            if (distance < shortestDistanceToItem!!) {
                shortestDistanceToItem = distance
            }
        } else {
            shortestDistanceToItem = userLocation.distanceTo(itemLocation)
        }
    }

    /**
     * Called when a new position from machine learning is received.
     */
    fun onNewMLPosition(navBundle: NavBundle) {
        if (!isTracking) return
        mlPositionCounter++
        if (mlPositionCounter >= 3) {
            val newMLPosition = navBundle.position.copy()
            if (newMLPosition != latestMLPosition) {
                mlPositionCounter = 0
                // The first sampled ML position only anchors the path and adds nothing; from then
                // on each accepted sample adds the straight-line step from the previous one, so
                // the total is a sum of hops between every third distinct position.
                distanceTraveled += if (latestMLPosition != null) {
                    latestMLPosition!!.distanceTo(newMLPosition)
                } else 0f
                latestMLPosition = newMLPosition

                // The first ML sample fixes the reference distance to the item and is not checked
                // against it; later samples compare the running total with that reference, so
                // validity can never be reached on the first sample.
                if (distanceToItem != null) {
                    checkDistanceTraveled(distanceTraveled, distanceToItem!!)
                } else if (trackedItemPosition != null) {
                    distanceToItem = trackedItemPosition!!.pointWithOffset.distanceTo(newMLPosition)
                }
            }
        }
    }

    /**
     * Check if a valid distance has been done.
     */
    private fun checkDistanceTraveled(distanceTraveled: Float, distanceToItem: Float) {
        val isValid = isAboveThreshold(distanceTraveled, distanceToItem, distanceThreshold)
        // Validity is latched: once the traveled distance reaches the threshold it stays true for
        // the rest of the session, even if later checks would fail.
        if (!isValidDistance) {
            isValidDistance = isValid
        }
    }

    /**
     * Called when a region is entered.
     */
    override fun onEnter(trigger: InAndOut.Trigger, position: CoordinateF) {
        trackedItemPosition?.let {
            // Events for other trigger ids, or when the tracked item has no identifier, are
            // ignored.
            if (it.identifier != null && it.identifier == trigger.id) {
                hasBeenInRange = true
                isInRange = true
            }
        }
    }

    /**
     * Called when a region is exited.
     */
    override fun onExit(trigger: InAndOut.Trigger, position: CoordinateF) {
        trackedItemPosition?.let{
            if (it.identifier != null && it.identifier == trigger.id) {
                // Only the current in-range flag is cleared; hasBeenInRange keeps recording that
                // the radius was entered.
                isInRange =  false
            }
        }
    }

    /**
     * Stops tracking the user.
     *
     * @param itemPosition The item position to stop tracking
     * @param stopType The cause of why tracking was stopped
     * @return Returns a TriggerEvent if tracking was ongoing, otherwise null
     */
    fun stopTracking(itemPosition: IItemPosition, stopType: StopType = StopType.NORMAL): TriggerEvent? {
        // Tracking is switched off before any checks, so even a mismatched or missing item ends
        // the session and clears all state below.
        isTracking = false
        var triggerEvent: TriggerEvent? = null
        if (trackedItemPosition != null) {
            // A stop for a different item produces no event but still resets the session.
            if (trackedItemPosition!!.identifier == itemPosition.identifier) {
                // No event is built without a start time.
                if (startTimestamp != null) {
                    TT2Log.d(
                        TAG + ".stopTracking: " + itemPosition.identifier
                            + ": HasBeenRightAisle=" + hasBeenInRightAisle
                            + ", HasBeenInRange=" + hasBeenInRange
                            + ", isValidDistance=" + isValidDistance
                            + ':' + (isValidDistance || hasBeenInRightAisle)
                            + ", distanceTraveled=" + distanceTraveled
                            + ", shortestDistance=" + shortestDistanceToItem
                    )
                    val eventBuilder = TriggerEvent.Builder()
                        .setName(TriggerEvent.singleItemWayfindingTriggerEventName)
                        .setTriggerEventData(
                            TriggerEventType.AppTrigger(
                                TriggerEvent.singleItemWayfindingTriggerEventName
                            )
                        )
                    val tags: MutableMap<String, String> = mutableMapOf(
                        "startTimestamp" to startTimestamp!!.toAnalyticsDateFormat(),
                        "stopTimestamp" to System.currentTimeMillis().toAnalyticsDateFormat(),
                        "identifier" to trackedItemPosition!!.identifier,
                        "hasBeenInRange" to hasBeenInRange.toString(),
                        "hasBeenInRightAisle" to hasBeenInRightAisle.toString(),
                        "distanceTraveled" to distanceTraveled.toString(),
                        "isValidDistance" to (isValidDistance || hasBeenInRightAisle).toString(),
                        "stopType" to stopType.name
                    )
                    // The shortest distance is added only when at least one position sample was
                    // processed.
                    shortestDistanceToItem?.let { dist ->
                        tags["shortestDistance"] = dist.toString()
                    }
                    triggerEvent = eventBuilder.setTags(tags)
                        .setTimestamp(System.currentTimeMillis())
                        .build()
                }
            } else {
                TT2Log.w(
                    TAG + ".stopTracking item not matching current tracked item: "
                        + "Expected: " + trackedItemPosition!!.identifier + " Actual: " + itemPosition.identifier
                )
            }
        }
        // Resetting here keeps a later startTracking from inheriting counters, distances or flags
        // from this session.
        latestPosition = CoordinateF()
        latestMLPosition = null
        trackedItemPosition = null
        startTimestamp = null
        hasBeenInRange = false
        hasBeenInRightAisle = false
        distanceToItem = null
        isValidDistance = false
        shortestDistanceToItem = null
        isInRange = false
        positionCounter = 0
        mlPositionCounter = 0
        distanceTraveled = 0.0f
        // The trigger is destroyed before being dropped so it stops delivering callbacks.
        inAndOut?.onDestroy()
        inAndOut = null
        return triggerEvent
    }

    /**
     * Stops tracking the user.
     *
     * @return Returns a TriggerEvent if tracking was ongoing, otherwise null
     */
    fun stopVisit(): TriggerEvent? =
        if (trackedItemPosition != null)
            /**
             * Ends the current session with its own item, so the identifier always matches and an
             * event is produced when a start time exists.
             */
            stopTracking(trackedItemPosition!!, StopType.STOP_VISIT)
        else
            null

    /**
     * Checks whether a value reaches the given share of another value.
     *
     * i.e: Am I above 70% of 10? -> Am I above 7? -> isAboveThreshold(distance, 10, 0.7)
     */
    private fun isAboveThreshold(value: Float, other: Float, threshold: Float): Boolean {
        // With the default 0.7 and an initial distance of 10, validity needs at least 7 traveled.
        // An initial distance of 0 makes any traveled distance valid, including 0.
        return value >= other * threshold
    }

    /**
     * The cause of why tracking was stopped.
     */
    enum class StopType {
        /**
         * Normal stop.
         */
        NORMAL,

        /**
         * Stop by abortion.
         */
        ABORT,

        /**
         * Stop visit.
         */
        STOP_VISIT
    }
}
