/*
 * Turns floor change events into floor switches and position re-syncs for a positioning engine,
 * and tracks which swap location zones the user is standing in. Zone state comes from a
 * ZoneTracker that rebuildTriggers builds for the current floor. Position events run its
 * point-in-polygon test here and call back into onEntered and onExited, which keep the visited
 * list and the current swap location. Altitude events use that state to follow a swap path up or
 * down, while floor level events pick stairs locations by height difference or by access point
 * distance. Each floor switch sends sync and FloorChange signals to inputSink, then emits
 * FloorChangeSignal downstream.
 */
package app.floorchange

import app.frame.ZoneTracker
import app.geo.convert.toCoordinate
import app.positioning.PositionState
import app.floor.signal.FloorChangeEvent
import se.tt2.vps.pub.FloorLevelHandler
import se.tt2.vps.pub.VPSLog
import se.tt2.vps.pub.models.coordinate.CoordinateF
import se.tt2.vps.pub.models.flow.FlowConverter
import se.tt2.vps.pub.models.signal.InputSignal
import se.tt2.vps.pub.models.signal.OutputSignal
import se.tt2.vps.pub.models.swaplocation.SwapLocation
import kotlin.math.abs

/**
 * With a null inputSink no signals reach the engine, yet FloorChangeSignal is still emitted
 * downstream.
 */
class FloorChangeHandler(
    private val floorLevelHandler: FloorLevelHandler,
    private val positionEngineRepository: PositionState,
    private val inputSink: ((InputSignal) -> Unit)?,
) : FlowConverter<FloorChangeEvent, OutputSignal>(), ZoneTracker.Listener {

    /**
     * Created by rebuildTriggers; it stays null until a floor with swap locations is seen, and
     * position events do nothing while it is null.
     */
    private var geofence: ZoneTracker? = null
    /**
     * The last swap location entered; exits do not clear it, so it still serves as a fallback
     * after its zone is left.
     */
    private var currentSwapLocation: SwapLocation? = null
    /**
     * Swap locations whose zones were entered and not yet left, in entry order. A repeated entry
     * adds a second copy, and an exit removes only the first match.
     */
    private val visitedSwapLocations = mutableListOf<SwapLocation>()

    init {
        // Builds triggers for the floor that is current at construction, so zones work before any
        // floor change.
        rebuildTriggers()
    }

    /**
     * A polygon trigger is matched to a swap location by its id string and by its zoneId against
     * the swap's name, the same pair rebuildTriggers puts into each trigger; unmatched triggers
     * are only logged.
     */
    override fun onEntered(trigger: ZoneTracker.Trigger, position: CoordinateF) {
        (trigger as? ZoneTracker.Trigger.PolygonTrigger)?.let {
            val id = it.id
            VPSLog.l(
                "FloorChangeController",
                "OnEnter: $id, ${it.zoneId}"
            )
            val swapLocation = floorLevelHandler.allSwapLocations.firstOrNull { swap -> swap.id.toString() == id && swap.name==it.zoneId }
            if (swapLocation != null) {
                visitedSwapLocations.add(swapLocation)
                currentSwapLocation = swapLocation
            }
        }
    }

    /**
     * Drops the matched location from the visited list but leaves currentSwapLocation as it was.
     */
    override fun onExited(trigger: ZoneTracker.Trigger, position: CoordinateF) {
        (trigger as? ZoneTracker.Trigger.PolygonTrigger)?.let {
            val id = it.id
            VPSLog.l("FloorChangeController", "OnExit $id, ${it.zoneId}")
            val swapLocation = floorLevelHandler.allSwapLocations.firstOrNull { swap -> swap.id.toString() == id && swap.name==it.zoneId }
            if (swapLocation != null) {
                visitedSwapLocations.remove(swapLocation)
            }
        }
    }

    /**
     * Bulk notifications carry no extra state here; the per-trigger callbacks above do all the
     * bookkeeping.
     */
    override fun onEntered(
        triggers: ArrayList<ZoneTracker.Trigger>,
        position: CoordinateF
    ) {
    }

    override fun onExited(
        triggers: ArrayList<ZoneTracker.Trigger>,
        position: CoordinateF
    ) {

    }

    /**
     * Dispatches on the event subtype, and only one branch runs per event.
     */
    override fun onInput(data: FloorChangeEvent) {
        val event = data
        if (event is FloorChangeEvent.AltitudeFloorChange) {

            VPSLog.l("FloorChangeController", "onFloorChange: ${event.floorDifference}")
            val delta = event.floorDifference

            // A zero difference means no floor was crossed, so nothing is sent.
            if (delta != 0) {
                // The flush signal is built here but not sent
                InputSignal.Flush(System.nanoTime(), System.currentTimeMillis())

                // Zero is excluded above, so any positive difference goes UP and any negative one
                // goes DOWN; for example, -2 gives DOWN.
                val direction = if (delta > -1) {
                    SwapLocation.SwapLocationPath.Direction.UP
                } else {
                    SwapLocation.SwapLocationPath.Direction.DOWN
                }

                // The path comes from the most recently entered zone that is still occupied. If
                // that zone has no path in the chosen direction, currentSwapLocation's path is
                // tried instead. If neither has one, the event ends silently.
                val visitedSwapLocation = visitedSwapLocations.lastOrNull()
                val currentSwap = currentSwapLocation
                val path = visitedSwapLocation?.paths?.firstOrNull {
                    it.directionEnum == direction
                } ?: currentSwap?.paths?.firstOrNull {
                    it.directionEnum == direction
                }

                path?.let { chosenPath ->
                    val nextLocation =
                        floorLevelHandler.allSwapLocations.firstOrNull { swap -> swap.id == chosenPath.swapLocationToId }
                    nextLocation?.let { location ->
                        val floorLevelId = location.rtlsOptionsId
                        // The sync point is the location's own point if it is set, else the centre
                        // of the bounding box of its coordinates: corners [10, 20] and [14, 26]
                        // give (12, 23).
                        val floorLevelSyncLocation = location.point?.let { point -> point.coordinate.toCoordinate() }
                            ?: run {
                                val centerLat = location.coordinates.map { coord -> coord[0] }
                                val centerLong = location.coordinates.map { coord -> coord[1] }
                                val centerPoint = Pair(
                                    (centerLat.min() + centerLat.max()) / 2.0,
                                    (centerLong.min() + centerLong.max()) / 2.0
                                )
                                listOf(centerPoint.first, centerPoint.second).toCoordinate()
                            }
                        VPSLog.l("FloorChangeController", "found next floorlevelId: $floorLevelId ")
                        VPSLog.l(
                            "FloorChangeController",
                            "found next floorlevelSyncLocation: $floorLevelSyncLocation "
                        )
                        // The floor is switched and triggers rebuilt only on a real change, so the
                        // visited list, which rebuildTriggers clears, survives when the floor
                        // already matches.
                        if (floorLevelHandler.currentFloorLevel.id != floorLevelId) {
                            floorLevelHandler.setFloorLevel(floorLevelId)
                            rebuildTriggers()

                            VPSLog.l(
                                "FloorChangeController",
                                "setActiveFloorLevelId: floorLevelHandler updated to $floorLevelId"
                            )
                        }

                        // The engine first gets a position sync to the sync point, then a
                        // FloorChange with the same point, and only after both is
                        // FloorChangeSignal emitted downstream.
                        inputSink?.invoke(
                            InputSignal.Sync.Position(
                                System.nanoTime(),
                                System.currentTimeMillis(),
                                listOf(floorLevelSyncLocation),
                                true,
                                false,
                                0f,
                                true,
                            )
                        )
                        //Set floor id
                        inputSink?.invoke(
                            InputSignal.FloorChange(
                                System.nanoTime(),
                                System.currentTimeMillis(),
                                floorLevelId,
                                floorLevelSyncLocation,
                            )
                        )
                        output(OutputSignal.FloorChangeSignal(floorLevelId))
                    }
                }
            }
        } else if (event is FloorChangeEvent.FloorLevelChange) {
            // Handles the change only when the engine's confidence is not below 4; a lower value
            // drops the event.
            if (!(positionEngineRepository.confidence < 4f)) {
                val floorLevelId = event.floorLevelId
                // A null floorLevelId ignores the event; otherwise pending engine input is flushed
                // before the floor switch.
                floorLevelId?.let { levelId ->
                    inputSink?.invoke(
                        InputSignal.Flush(
                            System.nanoTime(),
                            System.currentTimeMillis()
                        )
                    )

                    if (floorLevelHandler.currentFloorLevel.id != levelId) {
                        floorLevelHandler.setFloorLevel(levelId)
                        rebuildTriggers()

                        VPSLog.l(
                            "FloorChangeController",
                            "setActiveFloorLevelId: floorLevelHandler updated to $levelId"
                        )
                    }

                    // stairsLocation collects candidate points for the access point sync, and its
                    // first entry also anchors the FloorChange signal below.
                    var filteredSwapLocations = listOf<SwapLocation>()
                    val minHeightDiff: Float
                    val stairsLocation = mutableListOf<CoordinateF>()
                    val heightDiff = event.heightDiff
                    // With a height difference, locations on the new floor are first ordered by
                    // SwapDistanceComparator for this event, and the top one's point becomes the
                    // first candidate.
                    if (heightDiff != null) {
                        filteredSwapLocations = floorLevelHandler.allSwapLocations.filter { swap ->
                            swap.rtlsOptionsId == levelId
                        }.sortedWith(SwapDistanceComparator(event)).toMutableList()
                        // Reorders by the smallest path height mismatch. Ties keep the previous
                        // order, because the index function reads filteredSwapLocations, which
                        // still holds the earlier list until sortedWith returns.
                        filteredSwapLocations = filteredSwapLocations.sortedWith(
                            compareBy(PathHeightDiffFunction(event), IndexOfLocationFunction { filteredSwapLocations })
                        ).toMutableList()
                        val bestStairsLocation = filteredSwapLocations[0].point!!.coordinate.toCoordinate()
                        stairsLocation.add(bestStairsLocation)
                        // The top location's smallest mismatch becomes the tolerance for extra
                        // candidates: paths of 3.0 and -6.5 m with heightDiff -3.2 give 0.2 and
                        // 3.3, so the tolerance is 0.2.
                        minHeightDiff = filteredSwapLocations[0].paths.map { swapPath -> abs(swapPath.heightDiffInMeters).let { abs(it - abs(heightDiff)) } }.min()
                    } else {
                        // Without a height difference, the targets of every path of the engine's
                        // current swap location become candidates, skipping those without a point.
                        positionEngineRepository.swapLocation?.let { swap ->
                            val nextLocations =
                                floorLevelHandler.allSwapLocations.filter { swapLocation ->
                                    swap.paths.map { it.swapLocationToId }
                                        .contains(swapLocation.id)
                                }
                            val nextLocationPoints = nextLocations.mapNotNull {
                                it.point?.coordinate?.toCoordinate()
                            }
                            stairsLocation.addAll(nextLocationPoints)
                        }

                        var minDist = Float.MAX_VALUE
                        var closestSwapLocation: SwapLocation? = null
                        // Also adds the swap location on the new floor that is nearest the
                        // observed access point. Locations without a point count as
                        // Float.MAX_VALUE and never win under the strict comparison, and with no
                        // access point none is added.
                        floorLevelHandler.allSwapLocations.filter { swapLocation ->
                            swapLocation.rtlsOptionsId == levelId
                        }.forEach { swapLocation ->
                            event.observation.accessPoint
                                ?.let { ap ->
                                    val distFromAP =
                                        swapLocation.point?.coordinate
                                            ?.toCoordinate()
                                            ?.distanceTo(ap.coordinate.toCoordinateF())
                                            ?: Float.MAX_VALUE
                                    distFromAP
                                }
                                ?.let { dist ->
                                    if (dist < minDist) {
                                        minDist = dist
                                        closestSwapLocation = swapLocation
                                    }
                                }
                        }
                        closestSwapLocation?.let {
                            stairsLocation.add(it.point!!.coordinate.toCoordinate())
                        }
                        minHeightDiff = 10000f
                    }
                    // Adds points of locations on the new floor reached by paths from the last
                    // entered swap location. With a height difference, the already chosen top
                    // location is skipped. A path is kept only when its absolute height minus
                    // heightDiff is within minHeightDiff; for example, 3.0 against 3.2 with
                    // tolerance 0.2 passes.
                    currentSwapLocation?.paths?.forEach { swapPath ->
                        floorLevelHandler.allSwapLocations.filter { swapLocation ->
                            swapLocation.id == swapPath.swapLocationToId && swapLocation.rtlsOptionsId == levelId
                        }.forEach { filteredLocation ->
                            if (heightDiff != null) {
                                // return@forEach only skips this location, like continue.
                                if (filteredSwapLocations[0].id == swapPath.swapLocationToId) return@forEach
                                if (!(Math.abs(abs(swapPath.heightDiffInMeters) - heightDiff) <= minHeightDiff)) return@forEach
                            }
                            stairsLocation.add(filteredLocation.point!!.coordinate.toCoordinate())
                        }
                    }

                    // The observation and every collected candidate go to the engine in one
                    // AccessPointFloorSwapSync.
                    inputSink?.invoke(
                        InputSignal.Sync.AccessPointFloorSwapSync(
                            System.nanoTime(),
                            System.currentTimeMillis(),
                            event.observation,
                            stairsLocation
                        )
                    )

                    // The first candidate is copied into the FloorChange position; when a height
                    // difference exists, that is the top-ranked location.
                    inputSink?.invoke(
                        InputSignal.FloorChange(
                            System.nanoTime(),
                            System.currentTimeMillis(),
                            levelId,
                            CoordinateF(stairsLocation[0].x, stairsLocation[0].y),
                        )
                    )

                    output(OutputSignal.FloorChangeSignal(levelId))
                }
            }
        } else if (event is FloorChangeEvent.PositionEvent) {
            // Runs the tracker's inside test for the engine's current coordinate, but only when
            // shouldFire allows it.
            val pos = positionEngineRepository.coordinate
            geofence?.apply {
                if (shouldFire(pos)) {
                    // Update the inside status of each trigger and notify on changes
                    val entered = ArrayList<ZoneTracker.Trigger>()
                    val exited = ArrayList<ZoneTracker.Trigger>()
                    // For polygon triggers, a point is inside when the test ray crosses an odd
                    // number of edges: three crossings mean inside, and two mean outside.
                    for (trigger in triggers) {
                        when (trigger) {
                            is ZoneTracker.Trigger.NullTrigger -> {
                                pos.x
                                // Null triggers are not supported
                                throw NullPointerException()
                            }

                            is ZoneTracker.Trigger.PolygonTrigger -> {
                                val poly = trigger.polygon
                                val rayTest = listOf(pos.x, pos.y)
                                var crossings = 0
                                for (j in 0 until poly.size - 1) {
                                    if (ZoneTracker.segmentsIntersect(poly[j], poly[j + 1], rayTest)) crossings++
                                }
                                // The closing edge from the last vertex back to the first is
                                // tested only when the polygon does not already repeat its first
                                // point, so that edge is not counted twice.
                                if (poly[0] != poly.last() && ZoneTracker.segmentsIntersect(
                                        poly[0], poly.last(), rayTest
                                    )
                                ) crossings++
                                if (crossings % 2 == 1) {
                                    // events holds the triggers currently inside, so callbacks
                                    // fire only when that state changes. The tracker's listener is
                                    // this handler, so these calls reach onEntered and onExited
                                    // above, before any bulk call.
                                    if (!events.contains(trigger)) {
                                        entered.add(trigger)
                                        events.add(trigger)
                                        listener?.onEntered(trigger, pos)
                                    }
                                } else if (events.contains(trigger)) {
                                    exited.add(trigger)
                                    events.remove(trigger)
                                    listener?.onExited(trigger, pos)
                                }
                            }
                        }
                    }

                    // Notify bulk listeners
                    if (entered.isNotEmpty()) {
                        listener?.onEntered(entered, pos)
                    }
                    if (exited.isNotEmpty()) {
                        listener?.onExited(exited, pos)
                    }
                }
            }
        } else if (event is FloorChangeEvent.Event) {
            // Generic events need no handling here
        }
    }
    /**
     * Replaces the tracker with one whose polygon triggers carry each swap location's id string
     * and name, the pair that onEntered and onExited match on. It also clears the visited list.
     * When the current floor has no swap locations, the old tracker and list are kept.
     */
    fun rebuildTriggers() {
        if (floorLevelHandler.currentFloorSwapLocations.isNotEmpty()) {
            val swapLocations = floorLevelHandler.currentFloorSwapLocations
            val triggers: List<ZoneTracker.Trigger> = swapLocations.map { swapLocation ->
                ZoneTracker.Trigger.PolygonTrigger(swapLocation.id.toString(),swapLocation.name, swapLocation.coordinates)
            }

            geofence = ZoneTracker(
                polygons = triggers,
                listener = this,
                enterRadiusMeters = 2
            )

            visitedSwapLocations.clear()
        }
    }
    /**
     * floorLevelHandler and positionEngineRepository are required, and build throws an Exception
     * if either is missing; inputSink may stay null.
     */
    public class Builder: FlowConverter.Builder() {
        var floorLevelHandler: FloorLevelHandler? = null
        var positionEngineRepository: PositionState? = null
        var inputSink: ((InputSignal) -> Unit)? = null

        override fun build(): FloorChangeHandler {
            return FloorChangeHandler(
                floorLevelHandler = floorLevelHandler
                    ?: throw Exception("FloorChangeHandler.Builder: No FloorLevelHandler provided"),
                positionEngineRepository = positionEngineRepository
                    ?: throw Exception("FloorChangeHandler.Builder: No positionEngineRepository provided"),
                inputSink = inputSink
            ).apply {
                // Passes the connections collected on the builder to connectTo on the new handler.
                connectTo(this@Builder.builderConnections)
            }
        }
    }
}
