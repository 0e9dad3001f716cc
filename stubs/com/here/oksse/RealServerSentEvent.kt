// Stand-in for the unserved OkSse library: a small Server-Sent Events client on OkHttp with only
// the members the scan-and-go SDK calls (payment screening events).
package com.here.oksse

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/** Reads the event stream on its own thread and dispatches each event to the listener. */
internal class RealServerSentEvent(
    private val client: OkHttpClient,
    private var request: Request,
    private val listener: ServerSentEvent.Listener
) : ServerSentEvent {

    @Volatile private var closed = false
    @Volatile private var call: Call? = null
    private var retryMs = 3000L

    override fun request() = request

    fun start() {
        Thread({ run() }, "oksse").apply { isDaemon = true }.start()
    }

    override fun close() {
        closed = true
        call?.cancel()
    }

    private fun run() {
        while (!closed) {
            var response: Response? = null
            try {
                response = client.newCall(request.newBuilder().header("Accept", "text/event-stream").build())
                    .also { call = it }.execute()
                if (!response.isSuccessful) throw IOException("HTTP " + response.code)
                listener.onOpen(this, response)
                read(response)
                if (closed) break
                throw IOException("stream ended")
            } catch (e: Throwable) {
                if (closed || !listener.onRetryError(this, e, response)) break
                response?.close()
                Thread.sleep(retryMs)
                request = listener.onPreRetry(this, request)
            }
        }
        closed = true
        listener.onClosed(this)
    }

    private fun read(response: Response) {
        val source = response.body!!.source()
        var id: String? = null
        var event: String? = null
        val data = StringBuilder()
        while (!closed) {
            val line = source.readUtf8Line() ?: return
            when {
                line.isEmpty() -> {
                    if (data.isNotEmpty()) listener.onMessage(this, id, event, data.toString().removeSuffix("\n"))
                    data.setLength(0)
                    event = null
                }
                line.startsWith(":") -> listener.onComment(this, line.substring(1).trim())
                else -> {
                    val name = line.substringBefore(':')
                    val value = if (line.contains(':')) line.substringAfter(':').removePrefix(" ") else ""
                    when (name) {
                        "id" -> id = value
                        "event" -> event = value
                        "data" -> data.append(value).append('\n')
                        "retry" -> value.toLongOrNull()?.let { if (listener.onRetryTime(this, it)) retryMs = it }
                    }
                }
            }
        }
    }
}
