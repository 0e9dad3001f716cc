package dk.telvetro.scanandgo.state

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred

/**
 * Pairs a deferred Result with an optional onDone callback. run awaits the result, reports it,
 * including a cancellation failure, to onDone and returns it. cancelOnDispose is stored but not
 * read here.
 */
data class CancellableEffect<T>(
    val cancelOnDispose: Boolean,
    private val job: Deferred<Result<T>>,
    private val onDone: ((Result<T>) -> Unit)?,
) {
    fun cancel() {
        job.cancel()
    }

    // Only cancellation is turned into a failed result; other errors propagate.
    suspend fun run(): Result<T> =
        try {
            job.await()
                .also { onDone?.invoke(it) }
        } catch (e: CancellationException) {
            Result.failure<T>(e)
                .also { onDone?.invoke(it) }
        }
}
