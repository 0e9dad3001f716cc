/*
 * Contract for a pathfinder that holds goals, keeps them in a sorted order, exposes the current
 * goal and reports changes to registered listeners. Goal changes and refreshes take a callback,
 * and listeners receive path, sorted-goal, current-goal and goal-list updates.
 */
package se.daltaria.tt2_domain.pathfinder

import se.daltaria.tt2_domain.model.generic.CoordinateF

interface IDomainPathfinder {

    val startPosition: CoordinateF?

    val stopPosition: CoordinateF

    val currentGoal: Goal<*>?

    val hasGoal: Boolean

    val sortedGoals: List<Goal<*>>

    /**
     * Both options default off, so a plain call passes neither a TSP flag nor a replacement
     * position.
     */
    fun forceRefresh(
        withTSP: Boolean = false,
        overridePosition: CoordinateF? = null,
        callback: () -> Unit
    )

    fun onDestroy()

    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)

    fun setUserPosition(position: CoordinateF?)

    fun clearUserPosition()

    fun popGoal()

    fun addGoal(goal: Goal<*>, callback: () -> Unit)

    fun addGoals(goals: Collection<Goal<*>>, callback: () -> Unit)

    fun setGoals(goals: Collection<Goal<*>>, callback: () -> Unit)

    fun removeGoal(id: String, callback: () -> Unit)

    fun removeGoals(ids: Collection<String>, callback: () -> Unit)

    interface Goal<T> {

        val id: String

        val position: CoordinateF

        // Nullable here even though BasePathfinderGoalImpl declares a non-null T.
        val data: T?

        val type: Type

        // Role of a goal: an END, a START or an ordinary TARGET.
        enum class Type {
            END, START, TARGET
        }
    }

    /**
     * A computed route split into three coordinate lists: head, body and tail.
     */
    interface Path {
        val head: List<CoordinateF>
        val tail: List<CoordinateF>
        val body: List<CoordinateF>
    }

    interface Listener {

        /**
         * Each listener exposes a string id.
         */
        val id: String

        fun onPathUpdated(path: Path)

        fun onSortedGoalUpdated(goals: List<Goal<*>>)

        fun onCurrentGoalUpdated(goal: Goal<*>?)

        fun onGoalsUpdated(goals: List<Goal<*>>)
    }
}
