// Stand-in for the consent service the consents SDK talks to (a server that can't be had here):
// serves the consent solutions of a data file and keeps every consent posted to it.
package com.belbebex.mobileconsents.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import java.io.File
import java.net.InetSocketAddress

/**
 * GET /solutions/{id} answers the solution stored under that id in [dataFile] (a JSON object keyed
 * by solution id); POST /consents keeps the posted body in [received]. Port 0 picks a free port.
 */
class ConsentsServer(dataFile: File, port: Int = 0) : AutoCloseable {
    private val solutions: JsonObject = Json.parseToJsonElement(dataFile.readText()).jsonObject
    val received: MutableList<JsonObject> = java.util.Collections.synchronizedList(mutableListOf())
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
        createContext("/solutions/") { exchange ->
            val solution = solutions[exchange.requestURI.path.removePrefix("/solutions/")]
            if (solution == null) exchange.answer(404, "") else exchange.answer(200, solution.toString())
        }
        createContext("/consents") { exchange ->
            if (exchange.requestMethod != "POST") return@createContext exchange.answer(405, "")
            received += Json.parseToJsonElement(exchange.requestBody.reader().readText()).jsonObject
            exchange.answer(201, "")
        }
        start()
    }

    /** The address to give the SDK as its service URL. */
    val url: String get() = "http://localhost:${server.address.port}/"

    override fun close() = server.stop(0)
}

internal fun HttpExchange.answer(code: Int, body: String) {
    val bytes = body.toByteArray()
    responseHeaders.add("Content-Type", "application/json")
    sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
    if (bytes.isNotEmpty()) responseBody.use { it.write(bytes) } else close()
}

/** Serves the data file given as first argument on the port given as second (8091 by default). */
fun main(args: Array<String>) {
    val server = ConsentsServer(File(args[0]), args.getOrNull(1)?.toInt() ?: 8091)
    println("Consent service on ${server.url}")
}
