/*
 * A coroutine context key bound to one mutex; equal mutexes give equal keys.
 */
package dk.telvetro.scanandgo.kt.util

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.sync.Mutex

data class ReentrantMutexContextKey(val mutex: Mutex) : CoroutineContext.Key<ReentrantMutexContextElement>
