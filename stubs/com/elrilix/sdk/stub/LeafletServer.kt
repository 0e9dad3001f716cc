// Stand-in for the leaflet server the leaflet SDK (com.elrilix.sdk) talks to (a server that can't
// be had here): serves the publications, pages, hotspots and offers of a data file, and one
// placeholder picture (page.png beside the data file, a plain page colour) for every image
// address under /img/.
package com.elrilix.sdk.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * [dataFile] holds {"catalogs": [...], "offers": [...]}; each catalog names its "dealer_id" and
 * carries its "pages" and "hotspots". Port 0 picks a free port.
 */
class LeafletServer(dataFile: File, port: Int = 0) : AutoCloseable {
    private val picture = File(dataFile.absoluteFile.parentFile, "page.png")
    private val data = Json.parseToJsonElement(dataFile.readText()).jsonObject
    private val catalogs = data.getValue("catalogs").jsonArray.map { it.jsonObject }
    private val offers = data.getValue("offers").jsonArray.map { it.jsonObject }
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
        createContext("/v2/") { it.handle() }
        createContext("/img/") { exchange ->
            val bytes = picture.readBytes()
            exchange.responseHeaders.add("Content-Type", "image/png")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    /** The address to give the SDK as its endpoint URL. */
    val url: String get() = "http://localhost:${server.address.port}/"

    private fun HttpExchange.handle() {
        val path = requestURI.path.removePrefix("/v2/").split("/")
        val query = requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        fun catalog(id: String) = catalogs.firstOrNull { it.string("id") == id }
        val body = when {
            path == listOf("catalogs") -> {
                val dealers = query["dealer_ids"].orEmpty().split(",").toSet()
                val results = catalogs.filter { it.string("dealer_id") in dealers }
                    .map { JsonObject(it - "pages" - "hotspots") }
                JsonObject(mapOf("results" to JsonArray(results), "has_more" to JsonPrimitive(false)))
            }
            path.size == 3 && path[0] == "catalogs" && path[2] in setOf("pages", "hotspots") ->
                catalog(path[1])?.get(path[2])
            path.size == 2 && path[0] == "offers" -> offers.firstOrNull { it.string("id") == path[1] }
            else -> null
        }
        val bytes = body?.toString()?.toByteArray()
        responseHeaders.add("Content-Type", "application/json")
        if (bytes == null) {
            sendResponseHeaders(404, -1)
            close()
        } else {
            sendResponseHeaders(200, bytes.size.toLong())
            responseBody.use { it.write(bytes) }
        }
    }

    private fun JsonObject.string(key: String) = get(key)?.jsonPrimitive?.content

    override fun close() = server.stop(0)
}

/** Serves the data file given as first argument on the port given as second (8092 by default). */
fun main(args: Array<String>) {
    val server = LeafletServer(File(args[0]), args.getOrNull(1)?.toInt() ?: 8092)
    println("Leaflet server on ${server.url}")
}
