// Stand-in server base for backends that can't be had: a small HTTP server on localhost (JDK
// HttpServer) dispatching requests by method and path pattern to handlers that answer JSON.
package localserver.http

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors
import javax.net.ssl.SSLContext

class Request(val method: String, val path: String, val params: List<String>, val query: Map<String, String>,
              val headers: Map<String, String>, val body: String) {
    /** Form fields of an application/x-www-form-urlencoded body. */
    val form: Map<String, String> by lazy { parseQuery(body) }

    fun json(): JsonElement = JsonParser.parseString(body.ifBlank { "null" })

    fun header(name: String): String? = headers[name.lowercase()]

    fun bearer(): String? = header("authorization")?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim()
}

class Reply(val status: Int, val body: String, val headers: Map<String, String> = emptyMap(), val contentType: String = "application/json")

typealias Handler = (Request) -> Reply

fun parseQuery(text: String?): Map<String, String> =
    text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        val (key, value) = if ('=' in it) it.substringBefore('=') to it.substringAfter('=') else it to ""
        URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
    }

/** Answers over TLS when given an SSL context (for clients that only speak https). */
open class JsonServer(val port: Int, private val ssl: SSLContext? = null) {
    val gson: Gson = GsonBuilder().serializeNulls().create()
    private val routes = mutableListOf<Triple<String, Regex, Handler>>()
    private var server: HttpServer? = null

    /** Adds a route; `{name}` in the pattern matches one path segment, handed on in params. */
    fun route(method: String, pattern: String, handler: Handler) {
        val regex = Regex("^/?" + pattern.trim('/').replace(Regex("\\{\\w+}"), "([^/]+)") + "/?$")
        synchronized(routes) { routes.add(Triple(method, regex, handler)) }
    }

    fun ok(value: Any?): Reply = Reply(200, if (value is JsonElement) value.toString() else gson.toJson(value))

    fun error(status: Int, errorName: String, message: String = errorName): Reply =
        Reply(status, gson.toJson(mapOf("errorName" to errorName, "message" to message, "errorTraceId" to "local-$status")))

    fun start(): JsonServer {
        val http = if (ssl == null) HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        else HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0).apply { httpsConfigurator = HttpsConfigurator(ssl) }
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "localserver-$port").apply { isDaemon = true } }
        http.createContext("/") { exchange -> exchange.use { answer(it) } }
        http.start()
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        val method = exchange.requestMethod
        val route = synchronized(routes) { routes.toList() }.firstNotNullOfOrNull { (m, regex, handler) ->
            if (m == method) regex.find(path)?.let { it to handler } else null
        }
        val reply = if (route == null) {
            error(404, "NotFound", "$method $path")
        } else {
            val (match, handler) = route
            val request = Request(
                method, path, match.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") },
                parseQuery(exchange.requestURI.rawQuery),
                exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() },
                exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            )
            try {
                handler(request)
            } catch (e: Exception) {
                error(500, "InternalServerError", e.toString())
            }
        }
        val bytes = reply.body.toByteArray()
        reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }
}
