// Stand-in for the unserved OkSse library: a small Server-Sent Events client on OkHttp with only
// the members the scan-and-go SDK calls (payment screening events).
package com.here.oksse

import okhttp3.Request
import okhttp3.Response

interface ServerSentEvent {

    fun request(): Request

    fun close()

    interface Listener {
        fun onOpen(sse: ServerSentEvent?, response: Response?)
        fun onMessage(sse: ServerSentEvent?, id: String?, event: String?, message: String?)
        fun onComment(sse: ServerSentEvent?, comment: String?)
        /** Return true to use the new retry time. */
        fun onRetryTime(sse: ServerSentEvent?, milliseconds: Long): Boolean
        /** Return true to reconnect after the error. */
        fun onRetryError(sse: ServerSentEvent?, throwable: Throwable?, response: Response?): Boolean
        fun onClosed(sse: ServerSentEvent?)
        fun onPreRetry(sse: ServerSentEvent?, originalRequest: Request?): Request
    }
}
