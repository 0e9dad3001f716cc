package dk.telvetro.scanandgo.state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Read-only contract: current state plus a stream, optionally bound to a lifetime scope.
 */
interface CubitObservable<T> {
    val state: T
    fun stream(lifetimeScope: CoroutineScope? = null): Flow<T>
}
