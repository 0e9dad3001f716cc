// Stand-in for the unserved OkSse library: a small Server-Sent Events client on OkHttp with only
// the members the scan-and-go SDK calls (payment screening events).
package com.here.oksse

import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

class OkSse(private val client: OkHttpClient = OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build()) {

    fun newServerSentEvent(request: Request, listener: ServerSentEvent.Listener): ServerSentEvent =
        RealServerSentEvent(client, request, listener).also { it.start() }
}
