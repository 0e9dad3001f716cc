/*
 * Keeps one value in memory with its fetch time and returns it until it expires or eviction is
 * requested; otherwise it calls the caller-supplied suspend fetcher again and stores the result.
 */
package dk.sg.cp.repository

import java.util.Date
import java.util.concurrent.atomic.AtomicReference

class ReferenceCacheProvider<T>(private val durationMillis: Long = 2 * 60 * 1000 /* 2 min default */) {
    private val cache: AtomicReference<Pair<Date, T>> = AtomicReference()

    suspend fun get(fetcher: suspend () -> T, evictFlag: Boolean = false): T {
        val value = cache.get()

        return if (value != null && !isExpired(value.first) && !evictFlag) {
            value.second
        } else {
            fetcher().also {
                cache.set(Date() to it)
            }
        }
    }

    /**
     * The comparison is strictly greater, so with the 2-minute default an entry that is exactly
     * 120000 ms old still counts as fresh.
     */
    private fun isExpired(date: Date): Boolean =
            (System.currentTimeMillis() - date.time) > durationMillis
}
