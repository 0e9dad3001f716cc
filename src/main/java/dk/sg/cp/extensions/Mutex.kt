package dk.sg.cp.extensions

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

private class ReentrantMutexKey(val mutex: Mutex) : CoroutineContext.Key<ReentrantMutexElement>

private class ReentrantMutexElement(override val key: ReentrantMutexKey) : CoroutineContext.Element

/**
 * Like withLock, but a coroutine that already holds this mutex (further up its own call chain)
 * runs the block at once instead of deadlocking on itself.
 */
suspend fun <T> Mutex.withReentrantLock(block: suspend () -> T): T {
    val key = ReentrantMutexKey(this)
    if (coroutineContext[key] != null) return block()
    return withContext(ReentrantMutexElement(key)) { withLock { block() } }
}
