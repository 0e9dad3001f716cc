package se.daltaria.tt2_domain.map

import se.daltaria.tt2_domain.model.generic.CoordinateF

/**
 * Holds goals, orders them and draws the path to the current one.
 */
interface PathfindingController {
    /**
     * Event listeners for changes in properties related to the [PathfindingController]
     */
    interface Listener {
        /**
         * Fires when the order of goals changes, not only their membership.
         */
        fun onSortedGoalChange(goals: List<PathfindingGoal<*>>) {}
        /**
         * Null means no goal is left.
         */
        fun onCurrentGoalChange(goal: PathfindingGoal<*>?) {}
        /**
         * Triggers when one or more pathfinding goals were added or removed.
         */
        fun onPathfinderGoalsUpdated(goals: List<PathfindingGoal<*>>) {}
    }

    /**
     * HIDDEN keeps goals while the path is not drawn.
     */
    enum class State { ACTIVE, HIDDEN }

    /**
     * Each [PathfindingGoal] type visualises differently in the map
     */
    interface PathfindingGoal<T> {
        /**
         * Used by removeGoal and removeGoals to find goals.
         */
        val id: String
        /**
         * Null means the goal is not tied to a floor level.
         */
        val floorLevelId: Long?
        val position: CoordinateF
        /**
         * Caller payload returned unchanged.
         */
        val data: T
        /**
         * Chooses how the goal is drawn.
         */
        val type: Type

        enum class Type {
            /**
             * START and END bound a route; TARGET marks stops in between.
             */
            END, START, TARGET
        }
    }

    /**
     * Reflects whether showPathfinding or hidePathfinding was called last.
     */
    val state: State
    /**
     * Same goals as set, in visiting order; currentGoal is the one reached next.
     */
    val sortedGoals: List<PathfindingGoal<*>>
    /**
     * Null when there are no goals.
     */
    val currentGoal: PathfindingGoal<*>?

    fun setGoals(goals: Collection<PathfindingGoal<*>>, callback: (() -> Unit)? = null)
    /**
     * Callbacks are optional and run once processing of the change is done.
     */
    fun addGoal(goal: PathfindingGoal<*>, callback: (() -> Unit)? = null)
    /**
     * Adds a batch in a single update rather than one per goal.
     */
    fun addGoals(goals: Collection<PathfindingGoal<*>>, callback: (() -> Unit)? = null)
    /**
     * Goals are removed by id, so the goal object itself is not needed.
     */
    fun removeGoal(id: String, callback: (() -> Unit)? = null)
    /**
     * Removes several ids in a single update.
     */
    fun removeGoals(ids: Collection<String>, callback: (() -> Unit)? = null)
    /**
     * True while at least one goal remains.
     */
    fun hasGoal(): Boolean
    /**
     * Listeners receive goal and order changes.
     */
    fun addListener(listener: Listener)
    /**
     * Removing a listener that was never added is expected to have no effect.
     */
    fun removeListener(listener: Listener)
    /**
     * Drops the current goal so the next sorted goal becomes current.
     */
    fun popGoal()
    /**
     * Each flag controls one part of the drawn path; all default to shown.
     */
    fun showPathfinding(
        showHead: Boolean = true,
        showBody: Boolean = true,
        showTail: Boolean = true,
    )
    /**
     * Hides the whole path while keeping the goals.
     */
    fun hidePathfinding()

    /**
     * Head, body and tail can be toggled one at a time, as in showPathfinding.
     */
    fun showHead()
    /**
     * Hides only the head part of the path.
     */
    fun hideHead()

    /**
     * Shows only the body part of the path.
     */
    fun showBody()
    /**
     * Hides only the body part of the path.
     */
    fun hideBody()

    /**
     * Shows only the tail part of the path.
     */
    fun showTail()
    /**
     * Hides only the tail part of the path.
     */
    fun hideTail()

    /**
     * Refreshes the pathfinder graph, this recalculates routes based on the updated graph
     *
     * @param [withTSP] Whether to use the TSP (Travelling Salesman Problem). If true, the closest goal will be status as the next goal, otherwise it will be based on next spec
     * @param [overridePosition] Forcefully sets the users position to a hardcoded point, for situations where the position cannot be obtained yet its required
     * @param [callback] (Optional) Called after the pathfinder has finished any processing.
     */
    fun forceRefresh(
        withTSP: Boolean = false,
        overridePosition: CoordinateF? = null,
        callback: (() -> Unit)? = null,
    )
}
