/*
 * Forwards debug, error and warning messages to Timber with a "TT2.Map." prefix, but only while
 * TT2Map.isDebugMode is true. Otherwise each call does nothing.
 */
package se.daltaria.lib_map.internal.util

import se.daltaria.lib_map.pub.TT2Map

import timber.log.Timber

internal object TT2Log {
    fun d(message: String, e: Throwable? = null) {
        if (TT2Map.isDebugMode) {
            Timber.d(e, "TT2.Map.$message")
        }
    }

    fun e(message: String, e: Throwable? = null) {
        if (TT2Map.isDebugMode) {
            Timber.e(e, "TT2.Map.$message")
        }
    }

    fun w(message: String, e: Throwable? = null) {
        if (TT2Map.isDebugMode) {
            Timber.w(e, "TT2.Map.$message")
        }
    }
}
