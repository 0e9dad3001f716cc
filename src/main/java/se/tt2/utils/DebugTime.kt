/*
 * Runs a block, prints how long it took in milliseconds and nanoseconds, and returns the block's
 * result.
 */
package se.tt2.utils

// Debug purposes for checking if some code acceleration work
inline fun <T> debugTime(message: String = "Execution", usePrintLn: Boolean = false, block: () -> T): T {
    val startMillis = System.currentTimeMillis()
    // nanoTime is not affected by system clock changes, unlike currentTimeMillis.
    val startNanos = System.nanoTime()
    val result = block()
    val totalMillis = System.currentTimeMillis() - startMillis
    val totalNanos = System.nanoTime() - startNanos
    println("TT2.DebugTime $message total time millis = $totalMillis, nanos = $totalNanos")
    return result
}
