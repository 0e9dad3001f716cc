/*
 * Coordinator that derives one state from several cubits. The current state is computed on demand
 * through transform. proxy combines the cubits' streams into a StateFlow held in the given scope.
 */
package dk.telvetro.scanandgo.state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * Abstract class for coordinating between N other cubits
 */
@Suppress("UNCHECKED_CAST")
abstract class CubitCoordinatorN<S : Any>(
    private vararg val d: Cubit<Any>
) : CubitCoordinator<S>() {
    /**
     * Recomputed on every read from each cubit's current state, in constructor order.
     */
    final override val state: S
        get() = transform(d.map { it.state }.toTypedArray())

    /**
     * Streams get the scope, so their completion is tied to it. stateIn starts eagerly, seeded
     * with the current state, and the seed is passed to react once.
     */
    internal override fun proxy(scope: CoroutineScope): StateFlow<S> = d
        .map { it.stream(scope) }
        .toTypedArray()
        .let { combine(*it) { transform(it) } }
        .stateIn(scope, SharingStarted.Eagerly, state)
        .also { react(it.value) }

    /**
     * s holds one state per cubit, in the order the cubits were passed in.
     */
    protected abstract fun transform(s: Array<Any>): S
}
