package dk.telvetro.scanandgo.kt.util

import kotlin.coroutines.CoroutineContext

/** Marks a coroutine context as already holding the mutex of [key], so nested locking can skip it. */
class ReentrantMutexContextElement(override val key: ReentrantMutexContextKey) : CoroutineContext.Element
