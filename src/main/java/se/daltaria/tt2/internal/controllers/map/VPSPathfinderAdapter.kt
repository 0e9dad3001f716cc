/*
 * Adapts a pathfinder from the pathfinder library to the domain pathfinder interface, converting
 * coordinates, goals and paths between the two model sets. Commands are posted to a dedicated
 * handler thread, so calls into the wrapped pathfinder run one at a time, in posting order, off
 * the caller's thread. The adapter registers as the wrapped pathfinder's listener and fans each
 * event out to its own listeners. Listener changes go through the same thread, and onDestroy stops
 * that thread and drops all listeners.
 */
package se.daltaria.tt2.internal.controllers.map

import android.os.Handler
import android.os.HandlerThread
import se.tt2.pathfinder.domain.BasePathfinder
import se.tt2.pathfinder.domain.PathProcessor
import se.tt2.pathfinder.models.BasePathfinderGoal
import se.tt2.pathfinder.models.IPathfinder
import se.tt2.pathfinder.models.NavGraph
import se.tt2.pathfinder.models.PathfinderCoordinateF
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.pub.positionkit.settings.PathfinderSettings
import se.daltaria.tt2_domain.converter.CoordinateConverter
import se.daltaria.tt2_domain.model.generic.CoordinateF
import se.daltaria.tt2_domain.pathfinder.BasePathfinderGoalImpl
import se.daltaria.tt2_domain.pathfinder.IDomainPathfinder

internal class VPSPathfinderAdapter(
    val coordinateConverter: CoordinateConverter,
    val navGraph: NavGraph,
    private val pathRefreshDistance: Float,
    private val pathSmoother: PathfinderSettings.Smoother,
    private val windowSize: Int,
    override val startPosition: CoordinateF?,
    override val stopPosition: CoordinateF
) : IDomainPathfinder, IPathfinder.Listener {
    /**
     * Keyed by listener id, so adding a second listener with an id already present replaces the
     * first.
     */
    private var listeners: MutableMap<String, IDomainPathfinder.Listener> = mutableMapOf()

    /**
     * Started during construction, before the handler below asks for its looper; property
     * initializers run in declaration order.
     */
    private val pathfinderHandlerThread = HandlerThread("TT2 pathfinder thread", Thread.NORM_PRIORITY).apply {
        start()
    }

    /**
     * The smoother is mapped by enum name, so a name with no PathProcess constant throws
     * IllegalArgumentException here. Height is passed before width.
     */
    private val vpsPathfinder: IPathfinder = BasePathfinder(
        coordinateConverter.heightInPixels,
        coordinateConverter.widthInPixels,
        coordinateConverter.pixelPerMeter,
        navGraph,
        pathRefreshDistance,
        PathProcessor.PathProcess.valueOf(pathSmoother.name),
        windowSize,
        startPosition?.toPathfinderCoordinateF(),
        stopPosition.toPathfinderCoordinateF()
    )

    /**
     * These reads bypass the handler queue, so they show the wrapped state now, possibly before
     * already posted commands have run.
     */
    override val hasGoal: Boolean
        get() = vpsPathfinder.hasGoal
    override val id: String = "VPSPathfinderAdapter"

    override val currentGoal: IDomainPathfinder.Goal<*>?
        get() = vpsPathfinder.currentGoal?.toDomainGoal()

    /**
     * Each read builds new domain goal objects.
     */
    override val sortedGoals: List<IDomainPathfinder.Goal<*>>
        get() = vpsPathfinder.sortedGoals.map { it.toDomainGoal() }

    private var pathfinderHandler: Handler? = Handler(pathfinderHandlerThread.looper)

    init {
        // Runs after vpsPathfinder is initialized, so events start flowing to this adapter from
        // the moment construction finishes.
        vpsPathfinder.addListener(this)
    }


    override fun clearUserPosition() {
        // After onDestroy quits the thread, the handler rejects new posts, so the call does
        // nothing.
        pathfinderHandler?.post {
            vpsPathfinder.clearUserPosition()
        }
    }

    override fun setUserPosition(position: CoordinateF?) {
        pathfinderHandler?.post {
            vpsPathfinder.setUserPosition(position?.toPathfinderCoordinateF())
        }
    }

    /**
     * The callback is handed to the wrapped pathfinder unchanged; the adapter never invokes it
     * itself.
     */
    override fun addGoal(goal: IDomainPathfinder.Goal<*>, callback: () -> Unit) {
        pathfinderHandler?.post {
            vpsPathfinder.addGoal(goal.toVPSGoal(), callback)
        }
    }

    override fun addGoals(goals: Collection<IDomainPathfinder.Goal<*>>, callback: () -> Unit) {
        pathfinderHandler?.post {
            vpsPathfinder.addGoals(goals.map { it.toVPSGoal() }, callback)
        }
    }

    override fun setGoals(goals: Collection<IDomainPathfinder.Goal<*>>, callback: () -> Unit) {
        pathfinderHandler?.post {
            vpsPathfinder.setGoals(goals.map { it.toVPSGoal() }, callback)
        }
    }

    override fun removeGoal(id: String, callback: () -> Unit) {
        pathfinderHandler?.post {
            vpsPathfinder.removeGoal(id, callback)
        }
    }

    override fun removeGoals(ids: Collection<String>, callback: () -> Unit) {
        pathfinderHandler?.post {
            vpsPathfinder.removeGoals(ids, callback)
        }
    }

    override fun popGoal() {
        pathfinderHandler?.post {
            vpsPathfinder.popGoal()
        }
    }

    override fun forceRefresh(withTSP: Boolean, overridePosition: CoordinateF?, callback: () -> Unit) {
        pathfinderHandler?.post {
            vpsPathfinder.forceRefresh(withTSP, overridePosition?.toPathfinderCoordinateF(), callback)
        }
    }

    /**
     * Registration is asynchronous: events fired before this post runs do not reach the new
     * listener.
     */
    override fun addListener(listener: IDomainPathfinder.Listener) {
        pathfinderHandler?.post {
            this.listeners[listener.id] = listener
        }
    }

    override fun removeListener(listener: IDomainPathfinder.Listener) {
        pathfinderHandler?.post {
            this.listeners.remove(listener.id)
        }
    }

    /**
     * The goal is converted separately for each listener, so listeners never share one goal
     * object.
     */
    override fun onCurrentGoalUpdated(goal: IPathfinder.Goal<*>?) {
        listeners.forEach { (_, listener) ->
            listener.onCurrentGoalUpdated(goal?.toDomainGoal())
        }
    }

    override fun onPathUpdated(path: IPathfinder.Path) {
        listeners.forEach { (_, listener) ->
            listener.onPathUpdated(path.toDomainPath())
        }
    }

    override fun onSortedGoalUpdated(goals: List<IPathfinder.Goal<*>>) {
        listeners.forEach { (_, listener) ->
            listener.onSortedGoalUpdated(goals.map { it.toDomainGoal() })
        }
    }

    override fun onGoalsUpdated(goals: List<IPathfinder.Goal<*>>) {
        listeners.forEach { (_, listener) ->
            listener.onGoalsUpdated(goals.map { it.toDomainGoal() })
        }
    }

    /**
     * Convert this CoordinateF to a PathfinderCoordinateF
     *
     * @return the PathfinderCoordinateF with the same x and y
     */
    fun CoordinateF.toPathfinderCoordinateF(): PathfinderCoordinateF {
        return PathfinderCoordinateF(x, y)
    }

    /**
     * Convert this PathfinderCoordinateF to a CoordinateF
     *
     * @return the CoordinateF with the same x and y
     */
    fun PathfinderCoordinateF.toCoordinateF(): CoordinateF {
        return CoordinateF(x, y)
    }

    /**
     * The type is mapped by enum name, so a wrapped type with no domain constant of that name
     * throws IllegalArgumentException.
     */
    private fun IPathfinder.Goal<*>.toDomainGoal(): BasePathfinderGoalImpl<*> {
        return BasePathfinderGoalImpl(
            this.id,
            this.position.toCoordinateF(),
            this.data,
            IDomainPathfinder.Goal.Type.valueOf(this.type.name)

        )
    }

    private fun IDomainPathfinder.Goal<*>.toVPSGoal(): BasePathfinderGoal<Any> {
        return BasePathfinderGoal(
            this.id,
            this.position.toPathfinderCoordinateF(),
            this.data,
            IPathfinder.Goal.Type.valueOf(this.type.name)
        )
    }

    /**
     * The returned view converts lazily: each property access maps the wrapped path's lists again,
     * giving a fresh list every time.
     */
    fun IPathfinder.Path.toDomainPath(): IDomainPathfinder.Path {

        val path = this

        return object : IDomainPathfinder.Path {
            override val head: List<CoordinateF>
                get() = path.head.map { it.toCoordinateF() }
            override val body: List<CoordinateF>
                get() = path.body.flatten().map { it.toCoordinateF() }
            override val tail: List<CoordinateF>
                get() = path.tail.map { it.toCoordinateF() }

        }
    }

    override fun onDestroy() {
        TT2Log.d("VPSPathfinderAdapter.onDestroy")
        // quitSafely lets messages already due run, then stops the looper; later posts are
        // dropped.
        pathfinderHandlerThread.quitSafely()
        // A new empty map replaces the old one, so events arriving after this reach no listener.
        listeners = mutableMapOf()
    }
}
