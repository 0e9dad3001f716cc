package se.tt2.pathfinder.models

/**
 * A way-finder over a floor's navigation graph: it keeps a set of goals, orders them into a tour
 * from the user's position to the fixed stop position, and reports the route to its listeners as
 * head (to the next goal), body (between later goals) and tail (to the stop), in pixels and metres.
 */
interface IPathfinder {
    val startPosition: PathfinderCoordinateF?
    val stopPosition: PathfinderCoordinateF
    val currentGoal: Goal<out Any>?
    val hasGoal: Boolean
    val sortedGoals: List<Goal<out Any>>

    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
    fun setUserPosition(position: PathfinderCoordinateF?)
    fun clearUserPosition()
    fun addGoal(goal: Goal<out Any>, callback: (() -> Unit)? = null)
    fun addGoals(goals: Collection<Goal<out Any>>, callback: (() -> Unit)? = null)
    fun setGoals(goals: Collection<Goal<out Any>>, callback: (() -> Unit)? = null)
    fun removeGoal(id: String, callback: (() -> Unit)? = null)
    fun removeGoals(ids: Collection<String>, callback: (() -> Unit)? = null)
    fun popGoal()
    fun forceRefresh(
        withTSP: Boolean = false,
        overridePosition: PathfinderCoordinateF? = null,
        callback: (() -> Unit)? = null
    )
    fun dispose()

    /** A place to visit, with whatever [data] the caller attached. */
    interface Goal<out T> {
        val id: String
        val position: PathfinderCoordinateF
        val data: T?
        val type: Type

        enum class Type { END, START, TARGET }
    }

    /** The route: in pixels (Y flipped for drawing) and in metres. */
    interface Path {
        val head: List<PathfinderCoordinateF>
        val headMeterScale: List<PathfinderCoordinateF>
        val body: List<List<PathfinderCoordinateF>>
        val bodyMeterScale: List<PathfinderCoordinateF>
        val tail: List<PathfinderCoordinateF>
        val tailMeterScale: List<PathfinderCoordinateF>
    }

    interface Listener {
        val id: String
        fun onPathUpdated(path: Path)
        fun onSortedGoalUpdated(goals: List<Goal<*>>)
        fun onCurrentGoalUpdated(goal: Goal<*>?)
        fun onGoalsUpdated(goals: List<Goal<*>>)
    }
}
