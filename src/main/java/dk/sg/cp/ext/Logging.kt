/*
 * Renders a throwable's full stack trace as one string via Android's Log.
 */
package dk.sg.cp.ext

import android.util.Log

fun Throwable.toStacktraceString(): String = Log.getStackTraceString(this)
