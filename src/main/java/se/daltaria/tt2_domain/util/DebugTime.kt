/*
 * Runs a block, measures how long it took in wall-clock milliseconds (plus nanoseconds for the
 * non-suspending variant), logs that duration with the given message, and returns the block's
 * result unchanged. Output goes through Timber unless usePrintLn is set. If the block throws, the
 * exception propagates and nothing is logged.
 */
package se.daltaria.tt2_domain.util

import timber.log.Timber

/**
 * Helper to get the time for blocks of code.
 */
fun <T> debugTime(message: String = "Execution", usePrintLn: Boolean = false, block: () -> T): T {
    val nanos = System.nanoTime()
    val ms = System.currentTimeMillis()
    val result = block.invoke()
    // println writes to stdout even when no Timber tree is planted, where Timber.d would log
    // nothing.
    if (usePrintLn) {
        println("TT2.DebugTime $message total time = ${System.currentTimeMillis() - ms}, nanos = ${System.nanoTime() - nanos}")
    } else {
        Timber.d("TT2.$message total time = ${System.currentTimeMillis() - ms}, nanos = ${System.nanoTime() - nanos}")
    }
    return result
}

/**
 * Only milliseconds are measured here, and any time the block spends suspended counts toward the
 * total.
 */
suspend fun <T> suspendDebugTime(message: String = "Execution", usePrintLn: Boolean = false, block: suspend () -> T): T {
    val ms = System.currentTimeMillis()
    val result = block.invoke()
    if (usePrintLn) {
        println("TT2.DebugTime $message total time = ${System.currentTimeMillis() - ms}")
    } else {
        Timber.d("TT2.$message total time = ${System.currentTimeMillis() - ms}")
    }
    return result
}
