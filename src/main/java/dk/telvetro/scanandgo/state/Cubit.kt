/*
 * Single-value state holders built on MutableStateFlow. update replaces the value, and stream
 * exposes it as a Flow. Starting a collection marks the cubit Started. When a collection
 * completes, UnsubscribeHandler is given the lifetime scope and the cubit. handleUnsubscribe then
 * cancels and drops the effects flagged cancelOnDispose and sets the status back to Idle.
 */
package dk.telvetro.scanandgo.state

import java.util.concurrent.CancellationException

import kotlin.Result

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

val defaultCubitDispatcher: CoroutineDispatcher = Dispatchers.Default

/**
 * True only for a failed Result whose exception is a CancellationException.
 */
fun <T> Result<T>.isCancelledJob() = isFailure && exceptionOrNull() is CancellationException

/**
 * Holds one state value and streams its changes; running effects are kept by id so that those
 * marked cancelOnDispose stop when the last free (scope-less) subscriber leaves.
 */
abstract class Cubit<T>(initialState: T) : CubitObservable<T> {

    private val mutableState = MutableStateFlow(initialState)

    override val state: T
        get() = mutableState.value

    /**
     * Set to Started whenever a stream collection begins and to Idle in handleUnsubscribe.
     */
    var status: CubitStatus = CubitStatus.Idle
        private set

    internal val effectsLock = Any()
    /**
     * Keyed by effect id. Always read or change it while holding effectsLock.
     */
    internal val effects = mutableMapOf<Any, CancellableEffect<Any>>()

    fun update(state: T) {
        mutableState.value = state
    }

    override fun stream(lifetimeScope: CoroutineScope?): Flow<T> = mutableState
        .onStart { status = CubitStatus.Started }
        .onCompletion { UnsubscribeHandler<T>(lifetimeScope, this@Cubit).invoke(this, it) }

    internal fun handleUnsubscribe() {
        synchronized(effectsLock) {
            // Effects are cancelled first and then removed inside the same lock, so no other
            // thread can add or look up an effect in between.
            effects.values.filter { it.cancelOnDispose }.forEach { it.cancel() }
            effects.values.removeAll { it.cancelOnDispose }
        }
        status = CubitStatus.Idle
    }
}
