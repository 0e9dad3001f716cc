/*
 * Starts a named HandlerThread at a raised priority and pairs it with a Handler on its looper.
 * Work posted through that handler runs on the new thread.
 */
package se.daltaria.tt2.internal.core.common.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Process

object ThreadCreator {

    fun createHighPriorityThread(threadName: String): ThreadData {
        // start() must run before the looper is read, because the looper is not available until
        // the thread has started.
        val handlerThread = HandlerThread(
            threadName, Process.THREAD_PRIORITY_MORE_FAVORABLE
        ).apply { start() }
        return ThreadData(
            handlerThread = handlerThread,
            handler = Handler(handlerThread.looper)
        )
    }

    data class ThreadData(
        val handlerThread: HandlerThread,
        val handler: Handler
    )
}
