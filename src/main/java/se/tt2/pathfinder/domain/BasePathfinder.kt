/*
 * Keeps a set of navigation goals, orders them into a visiting sequence and turns that sequence
 * into drawable routes for listeners. Goal changes pass through resortGoals, which prices every
 * pair of start, goals and stop by the length of a graph path and hands the matrix to a three-opt
 * tour solver. forceRefresh then feeds the user position through setUserPosition and updatePaths,
 * which build the head (user to next goal), body (goal to goal) and tail (last leg) in pixel
 * space. Listeners receive Path objects whose getters flip Y and convert to meters each time they
 * are read. After dispose the solver is null, so sorting and path building do nothing.
 */
package se.tt2.pathfinder.domain

import app.distance.DistanceToCoordinate
import se.tt2.pathfinder.extensions.distanceTo
import se.tt2.pathfinder.extensions.getMinOrNull
import se.tt2.pathfinder.models.BasePathfinderGoal
import se.tt2.pathfinder.models.IPathfinder
import se.tt2.pathfinder.models.NavGraph
import se.tt2.pathfinder.models.PathfinderCoordinateF
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * heightInPixels is the value flipY subtracts from; pixelsPerMeter divides pixel coordinates into
 * meters; pathRefreshDistance is how far, in headPath's pixel units, the user may stray from the
 * head before it is rebuilt; windowSize goes to every PathProcessor.process call.
 */
class BasePathfinder(
    val heightInPixels: Float,
    val widthInPixels: Float,
    val pixelsPerMeter: Float,
    navGraph: NavGraph,
    val pathRefreshDistance: Float,
    val pathProcess: PathProcessor.PathProcess,
    val windowSize: Int = 5,
    override val startPosition: PathfinderCoordinateF?,
    override val stopPosition: PathfinderCoordinateF
) : IPathfinder {
    /**
     * Current goal last announced through onCurrentGoalUpdated, compared with the new first sorted
     * goal so listeners hear only of changes.
     */
    private var currentGoalField: IPathfinder.Goal<out Any>? = null

    /**
     * Latest position from setUserPosition; while null, resortGoals falls back to startPosition
     * and forceRefresh does nothing unless given an override.
     */
    private var userPosition: PathfinderCoordinateF? = null

    /**
     * Set to null by dispose, after which updatePaths and resortGoals return at once.
     */
    private var graphSolver: DjikstrasOptimized? =
        DjikstrasOptimized(navGraph)

    /**
     * Insertion order fixes each goal's index in the cost matrix, right after the start entry;
     * adding an equal goal again leaves the set unchanged.
     */
    private var goals: LinkedHashSet<IPathfinder.Goal<out Any>> = LinkedHashSet()

    /**
     * Visiting order from the last successful resortGoals, without the start entry; its first
     * element is the current goal.
     */
    override var sortedGoals: List<IPathfinder.Goal<out Any>> = ArrayList()
        private set

    /**
     * Pixel-space route from the user to the first sorted goal, trimmed from the front as the user
     * moves; empty while the first goal is the END entry.
     */
    private var headPath: List<PathfinderCoordinateF> = emptyList()

    /**
     * One processed segment per consecutive pair of sorted goals, leaving out the leg into the
     * last one.
     */
    private var bodyPath: List<List<PathfinderCoordinateF>> = emptyList()

    private var tailPath: List<PathfinderCoordinateF> = emptyList()

    /**
     * True when setUserPosition should rebuild paths; updatePaths clears it.
     */
    private var pathStale: Boolean = true

    private var listeners: LinkedHashMap<String, IPathfinder.Listener> = LinkedHashMap()

    /**
     * Copy of sortedGoals from the last body and tail rebuild; updatePaths rebuilds those two only
     * when the content differs.
     */
    var lastSortedGoals: List<IPathfinder.Goal<out Any>> = ArrayList()

    override val currentGoal: IPathfinder.Goal<out Any>?
        get() = sortedGoals.firstOrNull()

    override val hasGoal: Boolean
        get() = goals.isNotEmpty()

    /**
     * Rebuilds the head on every call but body and tail only when sortedGoals differs from
     * lastSortedGoals, then notifies listeners. For sorted goals [A, B, C, stop] the head runs
     * from position to A, dropLast and windowed give body segments A to B and B to C, and
     * takeLast(2) gives the tail C to stop.
     */
    private fun updatePaths(position: PathfinderCoordinateF) {
        graphSolver?.let {solver ->
            val currentGoalChanged = lastSortedGoals != sortedGoals
            if (currentGoalChanged) lastSortedGoals = ArrayList(this.sortedGoals)
            // The head is skipped when the first goal is the END entry, since that leg is built as
            // the tail.
            headPath = sortedGoals.firstOrNull()?.takeIf { vertex -> vertex.type != IPathfinder.Goal.Type.END }?.let { closest ->
                PathProcessor.process(solver.getPixelScalePath(position, closest.position), goal = closest, pathProcess = pathProcess, windowSize = windowSize)
            } ?: listOf()

            if (currentGoalChanged) {
                bodyPath = sortedGoals.dropLast(1).asSequence().windowed(2, 1).map { (startVertex, endVertex) ->
                    (solver.getPixelScalePath(startVertex.position, endVertex.position) ?: listOf()) to endVertex
                }.map { pair ->
                    PathProcessor.process(pair.first, goal = pair.second, pathProcess = pathProcess, windowSize = windowSize)
                }.toList()

                // With one goal left there is no previous goal, so the tail starts from the user's
                // position when that goal is the END entry and is empty otherwise.
                tailPath = if (sortedGoals.size > 1) {
                    sortedGoals.takeLast(2).asSequence().windowed(2, 1).map { window ->
                        val startVertex = window[0].position
                        val endVertex = window[1].position
                        (solver.getPixelScalePath(startVertex, endVertex) ?: listOf()) to window[1]
                    }.map { pair ->
                        PathProcessor.process(pair.first, goal = pair.second, pathProcess = pathProcess, windowSize = windowSize)
                    }.toList().flatten()
                } else {
                    sortedGoals.firstOrNull { vertex -> vertex.type == IPathfinder.Goal.Type.END }?.let { it : IPathfinder.Goal<out Any> ->
                        PathProcessor.process(solver.getPixelScalePath(position, it.position), goal = it, pathProcess = pathProcess, windowSize = windowSize)
                    } ?: listOf()
                }
            }

            pathStale = false
            // Getters read the current fields on each access, so a listener holding this object
            // later sees trimmed or rebuilt paths, with Y flipped and, for the meter variants,
            // divided by pixelsPerMeter.
            val updatedPath = object : IPathfinder.Path {
                override val body: List<List<PathfinderCoordinateF>>
                    get() = bodyPath.map {
                        it.map { p ->
                            this@BasePathfinder.flipY(p)
                        }
                    }
                override val bodyMeterScale: List<PathfinderCoordinateF>
                    get() = bodyPath.flatten().map {
                        this@BasePathfinder.pixelsToMeters(this@BasePathfinder.flipY(it))
                    }
                override val head: List<PathfinderCoordinateF>
                    get() = headPath.map { this@BasePathfinder.flipY(it) }
                override val headMeterScale: List<PathfinderCoordinateF>
                    get() = headPath.map { this@BasePathfinder.pixelsToMeters(this@BasePathfinder.flipY(it)) }
                override val tail: List<PathfinderCoordinateF>
                    get() = tailPath.map { this@BasePathfinder.flipY(it) }
                override val tailMeterScale: List<PathfinderCoordinateF>
                    get() = tailPath.map { this@BasePathfinder.pixelsToMeters(this@BasePathfinder.flipY(it)) }
            }
            listeners.forEach { e -> e.value.onPathUpdated(updatedPath) }
        }
    }

    /**
     * Adds the goal, resorts from the known position and refreshes paths; the callback runs inside
     * forceRefresh, before onGoalsUpdated.
     */
    override fun addGoal(
        goal: IPathfinder.Goal<out Any>,
        callback: (() -> Unit)?
    ) {
        goals.add(goal)
        resortGoals(null)
        forceRefresh {
            callback?.invoke()
        }
        notifyGoalsUpdated()
    }

    override fun addGoals(
        goals: Collection<IPathfinder.Goal<out Any>>,
        callback: (() -> Unit)?
    ) {
        this.goals.addAll(goals)
        resortGoals(null)
        forceRefresh {
            callback?.invoke()
        }
        notifyGoalsUpdated()
    }

    /**
     * Orders start, goals and stop as a tour over path lengths; returns without touching
     * sortedGoals or listeners when no position comes from the argument, userPosition or
     * startPosition.
     */
    private fun resortGoals(
        position: PathfinderCoordinateF?
    ) {
        graphSolver?.let {solver ->
            solver.resetHistory()
            val startPosition =
                position ?: userPosition ?: this.startPosition ?: return
            val startGoalList = listOf<IPathfinder.Goal<out Any>>(
                BasePathfinderGoal<Any>(
                    type = IPathfinder.Goal.Type.START,
                    id = "start",
                    position = startPosition,
                    data = null
                )
            )
            val stopGoalList = listOf<IPathfinder.Goal<out Any>>(
                BasePathfinderGoal<Any>(
                    type = IPathfinder.Goal.Type.END,
                    id = "stop",
                    position = stopPosition,
                    data = null
                )
            )
            // Index 0 is the start, the last index the stop, with goals in set order between.
            val goalsList = startGoalList + goals.toList() + stopGoalList
            // Calculate distances
            val size = goalsList.size
            val costMap: Array<DoubleArray> = Array(size) { DoubleArray(size) }
            val sourcePositions = Array(size) { 0.0 to 0.0 }
            // Only the upper triangle (x > y) runs a search and is mirrored, so n entries cost
            // n(n-1)/2 searches: start, three goals and stop give 10.
            for (y in goalsList.indices) {
                val fromGoal = goalsList[y]
                for (x in goalsList.indices) {
                    val toGoal = goalsList[x]
                    if (x > y) {
                        // Distance is the sum of straight segment lengths in pixels: a path (0,0),
                        // (3,4), (3,10) costs 5 + 6 = 11, and a null path costs 0.
                        val distance = solver.getPixelScalePath(fromGoal.position, toGoal.position).let {
                            var totalDistance = 0.0
                            it?.let { path ->
                                for (p in 1 until path.size) {
                                    totalDistance += sqrt((path[p].x - path[p - 1].x).pow(2) + (path[p].y - path[p - 1].y).pow(2)).toDouble()
                                }
                            }
                            totalDistance
                        }
                        costMap[y][x] = distance
                        costMap[x][y] = distance
                    }
                    sourcePositions[y] = (fromGoal.position.x.toDouble() to fromGoal.position.y.toDouble())
                    // The diagonal holds Double.MAX_VALUE so staying on the same entry gets the
                    // largest possible cost.
                    costMap[y][y] = Double.MAX_VALUE
                }
            }

            var orderedGoals = goalsList.drop(1)
            // With only start and stop there is nothing to order, so only the start entry is
            // dropped; otherwise the tour's first entry is dropped.
            if (goalsList.size > 2) {
                val tourSolver = TSPThreeOptAlgorithm()
                val result = tourSolver.solve(goalsList.size, costMap, sourcePositions)
                orderedGoals = result.map { goalsList[it] }
                orderedGoals = orderedGoals.drop(1)
            }
            sortedGoals = orderedGoals
            // onSortedGoalUpdated fires on every successful sort, even when the order is
            // unchanged; onCurrentGoalUpdated only when the first goal differs.
            this.listeners.forEach { e -> e.value.onSortedGoalUpdated(orderedGoals) }
            sortedGoals.firstOrNull().let { updated ->
                if (currentGoalField != updated) {
                    currentGoalField = updated
                    this.listeners.forEach { it.value.onCurrentGoalUpdated(updated) }
                }
            }
        }
    }

    /**
     * Drops the position and all three paths and sends listeners the now-empty path; goals and
     * their order are kept.
     */
    override fun clearUserPosition() {
        this.userPosition = null
        this.headPath = listOf()
        this.bodyPath = listOf()
        this.tailPath = listOf()
        this.pathStale = false
        val clearedPath = object : IPathfinder.Path {
            override val body
                get() = this@BasePathfinder.bodyPath.map { it.map { coordinate: PathfinderCoordinateF ->
                    this@BasePathfinder.flipY(
                        coordinate
                    )
                } }
            override val bodyMeterScale: List<PathfinderCoordinateF>
                get() = this@BasePathfinder.bodyPath.flatten().map { this@BasePathfinder.pixelsToMeters(
                    this@BasePathfinder.flipY(it)
                ) }
            override val head
                get() = this@BasePathfinder.headPath.map { this@BasePathfinder.flipY(it) }
            override val headMeterScale: List<PathfinderCoordinateF>
                get() = this@BasePathfinder.headPath.map {
                    this@BasePathfinder.pixelsToMeters(this@BasePathfinder.flipY(it))
                }
            override val tail: List<PathfinderCoordinateF>
                get() = this@BasePathfinder.tailPath.map { this@BasePathfinder.flipY(it) }
            override val tailMeterScale: List<PathfinderCoordinateF>
                get() = this@BasePathfinder.tailPath.map {
                    this@BasePathfinder.pixelsToMeters(this@BasePathfinder.flipY(it))
                }
        }
        listeners.forEach { e -> e.value.onPathUpdated(clearedPath) }
    }

    /**
     * An unknown id only runs the callback. Removing the current goal goes through popGoal, which
     * keeps the existing order minus that goal instead of resorting; removing any other goal
     * triggers a full resort.
     */
    override fun removeGoal(id: String, callback: (() -> Unit)?) {
        val goalHit = goals.find{ goal-> goal.id == id }?: run {
            callback?.invoke()
            return
        }
        if (sortedGoals.firstOrNull() == goalHit) {
            popGoal()
            sortedGoals.firstOrNull().let { updated ->
                if (currentGoalField != updated) {
                    currentGoalField = updated
                    this.listeners.forEach{ it.value.onCurrentGoalUpdated(updated) }
                }
            }
            forceRefresh {
                callback?.invoke()
            }
        } else {
            goals.remove(goalHit)
            resortGoals(null)
            forceRefresh {
                callback?.invoke()
            }
            notifyGoalsUpdated()
        }
    }

    /**
     * Unknown ids are skipped; the resort, refresh and goal notification run even if nothing was
     * removed.
     */
    override fun removeGoals(ids: Collection<String>, callback: (() -> Unit)?) {
        for (id in ids) {
            goals.find { it.id == id }?.let { goals.remove(it) }
        }
        resortGoals(null)
        forceRefresh {
            callback?.invoke()
        }
        notifyGoalsUpdated()
    }

    /**
     * Replaces the whole goal set, then resorts, refreshes and reports it as addGoals does.
     */
    override fun setGoals(
        goals: Collection<IPathfinder.Goal<out Any>>,
        callback: (() -> Unit)?
    ) {
        this.goals.clear()
        this.goals.addAll(goals)
        resortGoals(null)
        forceRefresh {
            callback?.invoke()
        }
        notifyGoalsUpdated()
    }

    /**
     * The first position after none forces a resort from it, and a null position clears the paths
     * as clearUserPosition does. Otherwise, with a head of two or more points the head is cut to
     * start at the point nearest the user and marked stale if that point is farther than
     * pathRefreshDistance; a one-point head goes stale past 0.1; an empty head while goals remain
     * is always stale.
     */
    override fun setUserPosition(position: PathfinderCoordinateF?) {
        // Taken before userPosition is overwritten below.
        val positionUnchanged = this@BasePathfinder.userPosition == position
        if (this@BasePathfinder.userPosition == null) resortGoals(position)


        this@BasePathfinder.userPosition = position
        if (position == null) {
            this@BasePathfinder.headPath = listOf()
            this@BasePathfinder.bodyPath = listOf()
            this@BasePathfinder.tailPath = listOf()
            this@BasePathfinder.pathStale = false
            val clearedPath = object : IPathfinder.Path {
                override val body
                    get() = this@BasePathfinder.bodyPath.map { it.map { this@BasePathfinder.flipY(it) } }
                override val bodyMeterScale: List<PathfinderCoordinateF>
                    get() = this@BasePathfinder.bodyPath.flatten().map { this@BasePathfinder.pixelsToMeters(this@BasePathfinder.flipY(it)) }
                override val head
                    get() = this@BasePathfinder.headPath.map { this@BasePathfinder.flipY(it) }
                override val headMeterScale: List<PathfinderCoordinateF>
                    get() = this@BasePathfinder.headPath.map { this@BasePathfinder.pixelsToMeters(this@BasePathfinder.flipY(it)) }
                override val tail: List<PathfinderCoordinateF>
                    get() = this@BasePathfinder.tailPath.map { this@BasePathfinder.flipY(it) }
                override val tailMeterScale: List<PathfinderCoordinateF>
                    get() = this@BasePathfinder.tailPath.map { this@BasePathfinder.pixelsToMeters(this@BasePathfinder.flipY(it)) }
            }
            listeners.forEach { e -> e.value.onPathUpdated(clearedPath) }
            return
        }
        if (!positionUnchanged) {
            // An empty head with no goals has nothing to check, so pathStale keeps its value.
            if (
              (headPath.isNotEmpty() ||
               sortedGoals.isEmpty())
            ) {
                if (headPath.size < 2) {
                    val firstCoord = headPath.firstOrNull()
                    if (firstCoord != null) {
                        // Exactly one point: stale when the user is more than 0.1 units from it,
                        // otherwise pathStale becomes false.
                        pathStale = firstCoord.distanceTo(position) > 0.1
                    }
                } else {
                    this@BasePathfinder.headPath.getMinOrNull(DistanceToCoordinate(position))
                        ?.let { closestCoord ->
                        if (position.distanceTo(closestCoord) > pathRefreshDistance) {
                            pathStale = true
                        }

                        // Points before the nearest one are dropped: head [p0, p1, p2, p3] with p2
                        // nearest becomes [p2, p3]; indexOf takes the first equal point.
                        val closestCoordIndex = headPath.indexOf(closestCoord)
                        if (closestCoordIndex > 0) {
                            headPath = headPath.drop(closestCoordIndex)
                        }
                    }
                }
            } else {
                pathStale = true
            }
            if (pathStale) {
                this.updatePaths(position)
            }
        }
    }

    /**
     * Sends a copy of the goal set in insertion order, not the sorted order.
     */
    private fun notifyGoalsUpdated() {
        listeners.forEach { it.value.onGoalsUpdated(goals.toList()) }
    }

    /**
     * A listener whose id is already present replaces the earlier one.
     */
    override fun addListener(listener: IPathfinder.Listener) {
        listeners[listener.id] = listener
    }

    /**
     * Releases the solver and resets all state; listeners are removed through removeListener over
     * a copy of the map, so the loop never iterates the map it changes.
     */
    override fun dispose() {
        graphSolver?.dispose()
        graphSolver = null
        goals = LinkedHashSet()
        sortedGoals = ArrayList()
        currentGoalField = null
        headPath = listOf()
        bodyPath = listOf()
        tailPath = listOf()
        pathStale = true
        userPosition = null

        listeners.toMap().forEach { e ->
            this.removeListener(e.value)
        }
        listeners = LinkedHashMap()
    }

    /**
     * With heightInPixels 1000, y 250 becomes 750; x is unchanged.
     */
    fun flipY(coordinate: PathfinderCoordinateF) : PathfinderCoordinateF {
        return PathfinderCoordinateF(coordinate.x, this.heightInPixels - coordinate.y)
    }

    /**
     * Marks paths stale and, only when an override or stored position exists, optionally resorts
     * from it, passes it through setUserPosition and then rebuilds paths whatever setUserPosition
     * decided. The callback runs synchronously in every case, including when no position is known.
     */
    override fun forceRefresh(
        withTSP: Boolean,
        overridePosition: PathfinderCoordinateF?,
        callback: (() -> Unit)?
    ) {
        pathStale = true
        val startPosition = overridePosition ?: userPosition
        startPosition?.let{ position ->
            if (withTSP) resortGoals(position)
            this.setUserPosition(position)
            updatePaths(position)
        }
        callback?.invoke()
    }

    /**
     * With pixelsPerMeter 50, (100, 750) becomes (2, 15); the Path getters apply flipY before
     * this.
     */
    fun pixelsToMeters(coordinate: PathfinderCoordinateF) : PathfinderCoordinateF {
        return PathfinderCoordinateF(coordinate.x / this.pixelsPerMeter, coordinate.y / this.pixelsPerMeter)
    }

    /**
     * Removes the first sorted goal from both the set and the order without resorting or
     * rebuilding paths, then reports the goal set; removeGoal announces the new current goal
     * afterwards.
     */
    override fun popGoal() {
        if (sortedGoals.isEmpty()) return
        goals.remove(sortedGoals[0])
        this.sortedGoals = sortedGoals.drop(1)
        notifyGoalsUpdated()
    }

    override fun removeListener(listener: IPathfinder.Listener) {
        listeners.remove(listener.id)
    }
}
