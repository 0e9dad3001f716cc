/*
 * Opens a websocket to a central server through an OkHttp-backed Ktor client and passes each
 * incoming text frame to a listener as a LiveMessage. Depending on authType, the handshake carries
 * either an API key header or a bearer token. connect runs the session in a coroutine on an IO
 * scope that hangs off a single Job. The listener hears onConnected, then one onMessage per text
 * frame, and finally onDisconnected or onFailure. onFailure can also arrive without onConnected if
 * the handshake fails. disconnect and onDestroy end sessions in different ways: the first closes
 * the shared client, the second cancels the Job.
 */
package se.daltaria.tt2.internal.core.network.clients.central.websocket

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.webSocket
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.map
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.network.authentication.ApiKeyManager
import se.daltaria.tt2.internal.core.network.authentication.JwtTokenManager
import se.daltaria.tt2.pub.model.network.AuthType
import se.daltaria.tt2_domain.model.central.LiveMessage
import se.daltaria.tt2_domain.util.extensions.encodeURLPath

class KtorWebSocketClient(
    val authType: AuthType,
    val apiKeyManager: ApiKeyManager,
    val jwtTokenManager: JwtTokenManager
) {

    private val TAG: String = "WebSocketClient"

    private val HEADER_AUTHORIZATION = "Authorization"
    private val TOKEN_TYPE = "Bearer"

    /**
     * All connect calls share this single client, so closing it affects every session made through
     * it.
     */
    private val client = HttpClient(OkHttp) {
        install(WebSockets)
    }

    private val job = Job()
    /**
     * Every session coroutine is a child of job, so cancelling job stops all of them together.
     */
    private val scope = CoroutineScope(Dispatchers.IO + job)

    fun connect(
        centralServerUrl: String,
        deviceId: String,
        storeId: Long,
        listener: WebSocketListener,
    ) {

        // The server value is path-encoded and placed between the wss scheme and a fixed endpoint
        // path, so it should hold only a host and optional port, with no scheme.
        val websocketUrl = "wss://${centralServerUrl.encodeURLPath()}/api/v1/messages/ws/connect"

        TT2Log.d("$TAG Connecting Websocket: $centralServerUrl, $websocketUrl")
        scope.launch {
            runCatching {

                // A missing credential becomes the literal "Undefined". The handshake is still
                // attempted, and the server is left to reject it.
                val apiKey: String = apiKeyManager.getCentralServerApiKey() ?: "Undefined"
                val authToken: String = jwtTokenManager.getAuthJwt() ?: "Undefined"

                // This builder is applied to the handshake request. Exactly one credential header
                // is sent for API_KEY or TOKEN_BASED, and none for any other AuthType; deviceId
                // and storeId always go as query parameters.
                val connectionParams: HttpRequestBuilder.() -> Unit = {
                    when (authType) {
                        AuthType.API_KEY -> headers.append("APIKey", apiKey)
                        AuthType.TOKEN_BASED -> headers.append(
                            HEADER_AUTHORIZATION,
                            "$TOKEN_TYPE $authToken"
                        )
                        else -> {}
                    }

                    parameter("deviceId", deviceId)
                    parameter("storeId", storeId.toString())
                }

                client.webSocket(websocketUrl, connectionParams) {
                    // The session block runs once the socket is open, before any message.
                    listener.onConnected()

                    try {
                        // The channel can be consumed as a flow only once, and the flow completes
                        // when the channel closes.
                        incoming
                            .consumeAsFlow()
                            .catch { e ->
                                TT2Log.e("$TAG Websocket Error: ", e)
                                // Rethrowing lets the error reach the catch block below, so it is
                                // not swallowed by the flow.
                                throw e
                            }
                            .map { frame ->
                                TT2Log.d("$TAG Frame incomming: ${frame.frameType.name}")
                                when (frame) {
                                    is Frame.Text -> {
                                        TT2Log.d("$TAG Frame TEXT: ${frame.readText()}")
                                        // Each text frame gets a fresh random id and the local
                                        // receive time in epoch milliseconds. Other frame types
                                        // map to null and are dropped at collect.
                                        LiveMessage(
                                            UUID.randomUUID().toString(),
                                            frame.readText(),
                                            System.currentTimeMillis(),
                                        )
                                    }

                                    else -> null
                                }
                            }
                            .collect { message ->
                                TT2Log.d("$TAG Live Message: $message")
                                if (message != null) listener.onMessage(message)
                            }
                    } catch (e: Exception) {
                        // Exceptions thrown inside the session, including receive errors, those from
                        // listener.onMessage and cancellation, are logged here and rethrown, so they
                        // reach onFailure and not onDisconnected.
                        TT2Log.w("$TAG Websocket Error: ", e)
                        throw e
                    }
                }
            }.onSuccess {
                TT2Log.d("$TAG Connection Success")
                // Runs only after the webSocket block returns, which happens when the incoming
                // channel ends (server close or disconnect()); messages are delivered before this
                // call.
                listener.onDisconnected()
            }.onFailure { e ->
                TT2Log.e("$TAG Connection Error: ", e)
                // Reached for handshake or connection errors thrown by client.webSocket, for errors
                // inside the session, and for cancellation of the launched coroutine.
                listener.onFailure(e)
            }
        }
    }

    fun disconnect() {
        // Closing the shared client ends every open session, and any later connect uses this
        // closed client.
        client.close()
    }

    fun onDestroy() {
        // Once job is cancelled, coroutines launched on the scope start out cancelled, so a later
        // connect never runs its body and calls no listener method.
        job.cancel()
    }

    /**
     * The callbacks run on the coroutine's IO dispatcher thread, not on the thread that called
     * connect.
     */
    interface WebSocketListener {
        fun onConnected()
        fun onMessage(message: LiveMessage)
        fun onFailure(error: Throwable)
        /**
         * Called when an opened session ends without an error.
         */
        fun onDisconnected()
    }
}
