/*
 * Runs the internal teardown in the TT2 scope while holding the init mutex, and suspends until it
 * finishes.
 */
package se.daltaria.tt2.pub

import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

import se.daltaria.tt2.internal.core.common.utils.TT2Log

internal suspend fun onDestroyCoroutine() {
    TT2Log.d("onDestroy start", null, true)
    val onDestroyJob = TT2.tt2Scope.launch {
        TT2.initMutex.withLock {
            TT2.onDestroyInternal()
        }
    }
    onDestroyJob.join()
    TT2Log.d("onDestroy end", null, true)
}
