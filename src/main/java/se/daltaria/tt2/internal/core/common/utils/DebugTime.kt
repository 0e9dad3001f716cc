/*
 * Times a block with both a wall-clock millisecond clock and a monotonic nanosecond counter, logs
 * the two elapsed values either to standard output or through Timber, and returns the block's
 * result unchanged. The suspending variant does the same for blocks that may suspend, so the
 * measured time includes any suspension.
 */
package se.daltaria.tt2.internal.core.common.utils

import timber.log.Timber

/**
 * Measures and logs the execution time of a block of code.
 */
fun <T> debugTime(
    message: String = "Execution",
    usePrintLn: Boolean = false,
    block: () -> T
): T {
    val startNano = System.nanoTime()
    val startTime = System.currentTimeMillis()
    // If the block throws, nothing is logged and the exception reaches the caller.
    val result = block()
    if (usePrintLn) {
        println("TT2.DebugTime $message total time = ${System.currentTimeMillis() - startTime}, nanos = ${System.nanoTime() - startNano}")
    } else {
        Timber.d("TT2.$message total time = ${System.currentTimeMillis() - startTime}, nanos = ${System.nanoTime() - startNano}")
    }
    return result
}

suspend fun <T> suspendDebugTime(
    message: String = "Execution",
    usePrintLn: Boolean = false,
    block: suspend () -> T
): T {
    val startNano = System.nanoTime()
    val startTime = System.currentTimeMillis()
    val result = block()
    if (usePrintLn) {
        println("TT2.DebugTime $message total time = ${System.currentTimeMillis() - startTime}, nanos = ${System.nanoTime() - startNano}")
    } else {
        Timber.d("TT2.$message total time = ${System.currentTimeMillis() - startTime}, nanos = ${System.nanoTime() - startNano}")
    }
    return result
}
