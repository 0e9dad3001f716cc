/*
 * Times a block in wall-clock milliseconds, logs the elapsed time to stdout or Timber, and returns
 * the block's result unchanged. The suspend variant does the same for a suspending block.
 */
package se.daltaria.lib_map.internal.util

import timber.log.Timber

inline fun <T> debugTime(
    message: String = "Execution",
    usePrintLn: Boolean = false,
    block: () -> T
): T {
    val startTime = System.currentTimeMillis()
    // If the block throws, nothing is logged and the exception propagates, because timing is
    // reported only after a normal return.
    val res = block()
    if (usePrintLn) {
        println("TT2.DebugTime $message total time = ${System.currentTimeMillis() - startTime}")
    } else {
        Timber.d("TT2.DebugTime $message total time = ${System.currentTimeMillis() - startTime}")
    }

    return res
}

suspend inline fun <T> suspendDebugTime(
    message: String = "Execution",
    usePrintLn: Boolean = false,
    crossinline block: suspend () -> T
): T {
    val startTime = System.currentTimeMillis()
    val res = block()
    if (usePrintLn) {
         println("TT2.DebugTime $message total time = ${System.currentTimeMillis() - startTime}")
    } else {
         Timber.d("TT2.DebugTime $message total time = ${System.currentTimeMillis() - startTime}")
    }
    return res
}
