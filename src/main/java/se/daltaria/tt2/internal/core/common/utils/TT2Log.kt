package se.daltaria.tt2.internal.core.common.utils

import org.greenrobot.eventbus.EventBus

import se.daltaria.tt2.internal.core.common.events.debug.DebugLogDataEvent
import se.daltaria.tt2.pub.TT2

import timber.log.Timber

/**
 * Every method here is a no-op unless TT2 debug mode is on, except d when forceLog is true.
 */
object TT2Log {
    fun d(message: String, throwable: Throwable? = null, forceLog: Boolean = false) {
        when {
            // Messages are prefixed with "TT2." so they can be filtered in the log output.
            TT2.isDebugMode() || forceLog -> Timber.d(throwable, "TT2.$message")
        }
    }

    fun e(message: String, throwable: Throwable? = null) {
        when {
            TT2.isDebugMode() -> Timber.e(throwable, "TT2.$message")
        }
    }

    fun w(message: String, throwable: Throwable? = null) {
        when {
            TT2.isDebugMode() -> Timber.w(throwable, "TT2.$message")
        }
    }

    /**
     * In debug mode, posts [message] to the debug UI: as a value entry keyed by [id] when given,
     * otherwise as a list entry.
     */
    fun l(message: String, id: String? = null) {
        when {
            // Posts through the default EventBus, so only subscribers registered there receive the
            // entry.
            TT2.isDebugMode() -> id?.also {
                EventBus.getDefault().post(DebugLogDataEvent.DebugLogValueData(it, message))
            } ?: EventBus.getDefault().post(DebugLogDataEvent.DebugLogListData(message))
        }
    }
}
